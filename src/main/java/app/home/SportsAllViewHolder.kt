/*
 * Binds the inflated row's data binding once per holder; a view without a data-binding layout
 * throws here.
 */
package app.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

// ViewHolder2(機能内でのViewHolder)
class SportsAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = DataBindingUtil.bind<ViewDataBinding>(view)!!
}
