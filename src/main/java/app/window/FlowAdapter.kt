/*
 * Handles each incoming value by kind. Kind 0 applies it as the display feature of the PaneLayout
 * reached through a WindowLayoutHolder's callback, and kind 1 forwards only x2.b_2 values. Any
 * other kind records the value in a shared ref and then throws.
 */
package app.window

import android.view.animation.PathInterpolator
import k2.f_2
import k2.s
import k2.w_2
import kotlin.jvm.internal.Ref

// kind selects which of the merged collector behaviours this instance has
class FlowAdapter(val target: Any?, val kind: Int) : l7.h_2<Any?> {
    override suspend fun g(value: Any?) {
        when (this.kind) {
            0 -> {
                val feature = value as androidx.window.layout.j?
                val callback = (this.target as WindowLayoutHolder).callback
                // With no callback set, the feature is dropped.
                if (callback != null) {
                    val layout = callback.target as PaneLayout
                    layout.displayFeature = feature
                    val transition: s = f_2()
                    transition.c = 300L
                    transition.d = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
                    w_2.a(layout, transition)
                    layout.requestLayout()
                }
            }
            1 -> {
                val downstream = this.target as l7.h_2<Any?>
                if (value is x2.b_2) {
                    downstream.g(value)
                }
            }
            else -> {
                val j1 = this.target as Ref.ObjectRef<Any?>
                j1.element = value
                // The exception is built with this adapter. The ref write happens before the
                // throw, so the value is still readable after it.
                throw m7.a_2(this)
            }
        }
    }
}
