/*
 * Wraps a function as a LiveData Observer and passes each value to it; equality and hash depend
 * only on the wrapped function.
 */
package app.ui3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same function compare equal, matching hashCode, even when they
        // are separate objects.
        return (other is Observer<*>) && (other is FunctionAdapter) && callback == other.functionDelegate
    }

    override fun hashCode() = callback.hashCode()
}
