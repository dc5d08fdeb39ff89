/*
 * Holds a top-tab news row's view and its data binding; construction fails unless the view came
 * from a data binding layout.
 */
package app.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class TopTabNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ViewDataBinding
    init {
        binding = DataBindingUtil.bind<ViewDataBinding>(itemView)!!
    }
}
