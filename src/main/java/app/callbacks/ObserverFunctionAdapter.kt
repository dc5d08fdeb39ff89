/*
 * Adapts a one-argument function to a LiveData Observer, with kind choosing the callback type the
 * delegate is cast to and invoked as: 0 for NavigationCallback, 1, 2, 4 and 7 for
 * ActionDispatcher2, 3, 5 and 6 for JsonResponseHandler, and any other value for a plain
 * Function1. equals and hashCode go through the same cast delegate, so two adapters over one
 * delegate compare equal.
 */
package app.callbacks

import androidx.lifecycle.Observer
import app.content.JsonResponseHandler
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    val delegate: (Any?) -> Any?,
    val kind: Int,
) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> delegate as NavigationCallback
            1, 2, 4, 7 -> delegate as ActionDispatcher2
            3, 5, 6 -> delegate as JsonResponseHandler
            else -> delegate as Function1<Any?, Any?>
        }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (delegate as NavigationCallback).invoke(value)
            1, 2, 4, 7 -> (delegate as ActionDispatcher2).invoke(value)
            3, 5, 6 -> (delegate as JsonResponseHandler).invoke(value)
            else -> (delegate as Function1<Any?, Any?>).invoke(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Any object that is both an Observer and a FunctionAdapter can be equal to this one,
        // whatever its class, since only functionDelegate is compared.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return when (kind) {
            0 -> delegate as NavigationCallback
            1, 2, 4, 7 -> delegate as ActionDispatcher2
            3, 5, 6 -> delegate as JsonResponseHandler
            else -> delegate as Function1<Any?, Any?>
        } == other.functionDelegate
    }

    override fun hashCode(): Int = when (kind) {
        0 -> delegate as NavigationCallback
        1, 2, 4, 7 -> delegate as ActionDispatcher2
        3, 5, 6 -> delegate as JsonResponseHandler
        else -> delegate as Function1<Any?, Any?>
    }.hashCode()
}
