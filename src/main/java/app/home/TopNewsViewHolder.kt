/*
 * Holds a row view and the data binding bound to it once; the !! throws if the layout has no
 * binding.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopNewsViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val binding: androidx.databinding.ViewDataBinding = androidx.databinding.DataBindingUtil.bind<androidx.databinding.ViewDataBinding>(view)!!
}
