/*
 * Binds the row view once when the holder is built and keeps the binding; construction fails
 * unless the view is the root of a data-binding layout.
 */
package app.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BreakingNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ViewDataBinding = DataBindingUtil.bind<ViewDataBinding>(view)!!
}
