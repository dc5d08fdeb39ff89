/*
 * Holds one row of the tab list together with the data binding attached to its view.
 */
package app.api

import android.view.View
import androidx.databinding.DataBindingUtil as LayoutBinder
import androidx.databinding.ViewDataBinding as LayoutBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

// タブ一覧の1項目を保持するViewHolder
class TabItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Bound once when the holder is created. The !! throws if bind returns null.
     */
    val binding: LayoutBinding = LayoutBinder.bind(itemView)!!
}
