/*
 * Forwards each value through one of three behaviours chosen by kind. Kind 0 passes on the first
 * non-null entry of the value's list a, and kind 1 runs an action on each value before passing it
 * on. Any other kind hands the value, together with second, to first's d. RetryingFlow builds
 * kinds 0 and 1.
 */
package app.window

import androidx.window.layout.g0_2

// kind selects which of the merged collector behaviours this instance has
class CombinedFlow : l7.h_2<Any?> {
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(first: l7.h_2<Any?>, second: suspend (Any?) -> Unit) {
        this.kind = 1
        this.first = first
        this.second = second
    }

    override suspend fun g(value: Any?) {
        when (this.kind) {
            0 -> {
                val downstream = this.first as l7.h_2<Any?>
                val info = value as g0_2
                // first non-null feature of the layout info, passed on only if it is a j
                var found: Any? = null
                for (item in info.a as Iterable<*>) {
                    if ((item as androidx.window.layout.j?) != null) {
                        found = item
                        break
                    }
                }
                val feature = found as? androidx.window.layout.j
                // An empty list, or one holding only nulls, sends nothing downstream.
                if (feature != null) {
                    downstream.g(feature)
                }
            }
            1 -> {
                val downstream = this.first as l7.h_2<Any?>
                val action = this.second as suspend (Any?) -> Unit
                // The action runs first, so if it throws, the value is never forwarded.
                action(value)
                downstream.g(value)
            }
            else -> {
                val state = value as x2.c_2
                (this.first as x2.g_2).d(this.second as b3.n_2, state)
            }
        }
    }
}
