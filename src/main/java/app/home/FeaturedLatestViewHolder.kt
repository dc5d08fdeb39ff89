/*
 * Wraps a RecyclerView row view and binds it once, keeping the resulting data binding.
 */
package app.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class FeaturedLatestViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * The !! throws if bind yields null.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind<ViewDataBinding>(view)!!
}
