package app.ui3

/**
 * Forwards every value unchanged to the callback, null included.
 */
class ObserverLambdaAlt(private val callback: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        callback(value)
    }
}
