package app.content

import android.view.View
import v0.c_2
import v0.e_2
import w1.e1_2

class GridViewHolder(view: View) : e1_2(view) {
    /**
     * Throws NullPointerException at construction when the binding call returns null.
     */
    val binding: e_2 = c_2.a(view)!!
}
