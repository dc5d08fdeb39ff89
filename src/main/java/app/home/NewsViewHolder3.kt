package app.home

import android.view.View
import v0.c_2
import v0.e_2
import w1.e1_2

class NewsViewHolder3(view: View) : e1_2(view) {
    /**
     * A null result here throws at holder creation.
     */
    val binding: e_2 = c_2.a(view)!!
}
