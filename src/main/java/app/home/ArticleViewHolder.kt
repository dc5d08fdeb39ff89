/*
 * Keeps the data binding of a list row, obtained once when the holder is created and reused
 * afterwards.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: ViewDataBinding

    init {
        binding = DataBindingUtil.bind<ViewDataBinding>(view)!!
    }
}
