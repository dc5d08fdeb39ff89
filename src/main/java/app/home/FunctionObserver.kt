package app.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow only the wrapped function. kind is ignored, so two wrappers of the same
 * function are equal.
 */
class FunctionObserver<T>(private val function: Function1<T?, Any?>, private val kind: Int) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function(value)
    }

    // Equal to any observer adapter that wraps the same function.
    override fun equals(other: Any?): Boolean =
        (other is Observer<*>
                && other is FunctionAdapter
                && function == other.functionDelegate)

    // Hashes by the wrapped function.
    override fun hashCode(): Int = function.hashCode()
}
