package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding as e_2

class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: e_2

    init {
        // Binding is resolved once per holder; a null result throws here.
        binding = DataBindingUtil.bind<e_2>(view)!!
    }
}
