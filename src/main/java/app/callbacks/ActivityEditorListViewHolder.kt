package app.callbacks

import android.view.View
import v0.c_2
import v0.e_2
import w1.e1_2

class ActivityEditorListViewHolder(itemView: View) : e1_2(itemView) {
    /**
     * The !! makes construction fail if the binding call returns null.
     */
    val binding: e_2 = c_2.a(itemView)!!
}
