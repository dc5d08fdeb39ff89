/*
 * Wraps a row view and binds it once with DataBindingUtil; views without a data-binding layout
 * fail the non-null assertion.
 */
package app.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class SportsRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ViewDataBinding = DataBindingUtil.bind<ViewDataBinding>(view)!!
}
