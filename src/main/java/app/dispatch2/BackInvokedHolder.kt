/*
 * Groups mutable state: a callback list, a lock object, an optional no-argument callback and an
 * enabled flag that starts false.
 */
package app.dispatch2

import java.util.ArrayList

class BackInvokedHolder(executor: ComponentActivity.d_2, onFullyDrawn: FullyDrawnAction) {
    val callbacks = ArrayList<Any>()
    val lock = Any()
    var callback: Function0<Unit>? = null
    var enabled: Boolean = false
}
