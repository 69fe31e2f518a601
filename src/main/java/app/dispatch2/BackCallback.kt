/*
 * Base for back callbacks: a mutable enabled flag, optional start, progress and cancel hooks, and
 * a required onBackPressed.
 */
package app.dispatch2

import java.util.concurrent.CopyOnWriteArrayList

abstract class BackCallback(var enabled: Boolean) {
    open fun onBackStarted(backEvent: BackEventCompat) {}

    open fun onBackCancelled() {}

    open fun onBackProgressed(backEvent: BackEventCompat) {}

    abstract fun onBackPressed()

    var onCancelCallback: (() -> Unit)? = null
    /**
     * Iteration over a CopyOnWriteArrayList works on a snapshot, so entries may be added or
     * removed meanwhile.
     */
    val cancelCallbacks: CopyOnWriteArrayList<Cancellable> = CopyOnWriteArrayList()
}
