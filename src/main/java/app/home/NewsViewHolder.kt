/*
 * Holds an item view and its data binding, and throws at creation if the layout has no binding.
 */
package app.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class NewsViewHolder(_itemView: View) :
    RecyclerView.ViewHolder(_itemView) {
    val binding=DataBindingUtil.bind<ViewDataBinding>(_itemView)!!
}
