package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import v0.c_2
import v0.e_2

class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: e_2

    init {
        // Binding is resolved once per holder; a null result throws here.
        binding = c_2.a(view)!!
    }
}
