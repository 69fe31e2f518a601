/*
 * Function wrapper that drops null values and forwards all others to the callback.
 */
package app.ui3

class NullCheckedObserver<T : Any>(private val callback: (T) -> Unit) : (T?) -> Unit {
    override fun invoke(value: T?) {
        if (value != null) {
            callback(value)
        }
    }
}
