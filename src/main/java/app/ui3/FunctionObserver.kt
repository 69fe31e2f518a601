package app.ui3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override val functionDelegate: Function<*>
        get() = callback

    /**
     * Equality follows the wrapped callback, so two FunctionObservers around the same callback
     * count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && callback == other.functionDelegate
    }

    override fun hashCode() = callback.hashCode()
}
