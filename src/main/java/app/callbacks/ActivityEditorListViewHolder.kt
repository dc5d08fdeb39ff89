/*
 * Wraps an inflated row view and binds it once at construction; a null binding throws through the
 * non-null assertion.
 */
package app.callbacks

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ActivityEditorListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
