/*
 * One function object whose mapping is picked by kind on each call. Kinds 2 and 3 unwrap a
 * ContextWrapper to its base context, and kind 7 climbs to a view's parent. Kind 8 reads the view
 * tag under R.id.nav_controller_view_tag. Every branch casts its input first, so a value of the
 * wrong type throws ClassCastException.
 */
package app.util.sequences

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.s0_2
import jp.velsalor.kachimainewsweb.R
import java.lang.ref.WeakReference

// one mapping function per kind
public class ContextMapper(kind: Int) : (Any?) -> Any? {

    val kind: Int = kind

    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Kind 0 is a null test that returns a Boolean rather than a mapped value.
            0 -> (value == null)
            1 -> (value as p6.f_2?) as? i7.p_2
            // This gives null when the context is not a ContextWrapper; a non-Context input
            // throws.
            2 -> ((value as Context) as? ContextWrapper)?.baseContext
            3 -> ((value as Context) as? ContextWrapper)?.baseContext
            4 -> {
                value as h1.b_2
                k1.n_2()
            }
            5 -> (value as k1.u_2).c
            6 ->
                (value as k1.u_2).let { destination ->
                    if (destination is k1.v_2) destination.g(destination.g.a) else null
                }
            // This gives null at the root, where the parent is not a View.
            7 -> ((value as View).parent as? View)
            // The tag may hold the value directly or in a WeakReference, whose target may already
            // be cleared and so give null.
            8 -> (value as View).getTag(R.id.nav_controller_view_tag).let {
                when (it) {
                    is WeakReference<*> -> it.get() as k1.x_2?
                    is k1.x_2 -> it
                    else -> null
                }
            }
            9 -> {
                value as h1.b_2
                m1.h_2.a_2()
            }
            10 -> n1.b_2(s0_2.b(value as h1.b_2))
            // This keeps c only when its g.a equals this value's b.a, and otherwise gives null.
            11 ->
                (value as k1.u_2).let { dest ->
                    dest.c?.takeIf { it.g.a == dest.b.a }
                }
            // This does the same as kind 11.
            12 ->
                (value as k1.u_2).let { dest ->
                    dest.c?.takeIf { it.g.a == dest.b.a }
                }
            else -> ((value as k1.u_2).b.a)
        }
}
