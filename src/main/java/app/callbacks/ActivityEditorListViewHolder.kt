package app.callbacks

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as e1_2

class ActivityEditorListViewHolder(itemView: View) : e1_2(itemView) {
    /**
     * The !! makes construction fail if the binding call returns null.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
