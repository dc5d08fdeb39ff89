package app.api

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

// タブ一覧の1項目を保持するViewHolder
class TabItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once per holder. A null result from bind throws here.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
