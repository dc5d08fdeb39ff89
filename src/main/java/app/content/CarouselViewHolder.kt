package app.content

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as e1_2

class CarouselViewHolder(view: View) : e1_2(view) {
    /**
     * Throws NullPointerException at construction when the binding call returns null.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind(view)!!
}
