/*
 * Holds the data binding for an item view; construction throws if the view has no binding
 * attached.
 */
package app.api

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class FocusSlideViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ViewDataBinding = DataBindingUtil.bind(view)!!
}
