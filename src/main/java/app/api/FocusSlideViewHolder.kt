package app.api

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as e1_2

class FocusSlideViewHolder constructor(view: View) : e1_2(view) {
    /**
     * The !! makes construction throw if the view cannot be bound.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind(view)!!
}
