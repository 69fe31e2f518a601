package app.ui3

/**
 * Drops null values, so the callback only ever receives non-null ones.
 */
class NullCheckedObserver(private val callback: (Any) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value != null) {
            callback(value)
        }
    }
}
