/*
 * Function wrapper that passes every value unchanged to the wrapped callback.
 */
package app.ui3

class ObserverLambda<T>(private val callback: (T) -> Unit) : (T) -> Unit {
    override fun invoke(value: T) {
        callback(value)
    }
}
