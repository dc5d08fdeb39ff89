package app.api

import android.view.View

import w1.e1_2

class FocusSlideViewHolder constructor(view: View) : e1_2(view) {
    /**
     * The !! makes construction throw if the view cannot be bound.
     */
    val binding: v0.e_2 = v0.c_2.a(view)!!
}
