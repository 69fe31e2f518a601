package app.ui3

/**
 * Forwards every value unchanged to the callback, null included.
 */
class ObserverLambda(private val callback: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        callback(value)
    }
}
