/*
 * Binds a row's view to its data-binding object once, at creation; a layout without a binding
 * fails there on the !!.
 */
package app.paper

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

// 新聞一覧の1項目を保持するViewHolder
class PaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
