/*
 * Keeps a recycled row view together with its data binding, which is made once when the holder is
 * built.
 */
package app.content

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes a null result from bind fail when the holder is constructed.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind(view)!!
}
