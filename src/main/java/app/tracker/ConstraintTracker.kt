/*
 * Base for trackers that watch one device condition and notify listeners when it changes. setState
 * stores the value under lock and dispatches it on the taskExecutor's executor. Subclasses supply
 * the initial read and the start and stop hooks.
 */
package app.tracker

import android.content.Context
import app.constraints.ConstraintListener
import app.dispatch.DispatcherProvider

abstract class ConstraintTracker<T> (
    context: Context,
    taskExecutor: DispatcherProvider
) {
    val taskExecutor: DispatcherProvider
    val appContext: Context
    val lock: Any
    val listeners: MutableSet<ConstraintListener<T>>
    var currentState: T? = null

    init {
        this.taskExecutor = taskExecutor
        this.appContext = context.applicationContext
        this.lock = Object()
        // LinkedHashSet keeps listeners in insertion order and ignores a listener added twice.
        this.listeners = LinkedHashSet()
    }

    fun setState(state: T) {
        val listenersList: List<ConstraintListener<T>>
        synchronized(lock) {
            // Equal repeated states are dropped, and the first state is always stored. Example:
            // setting true, true, false notifies twice.
            if (this.currentState == null || this.currentState != state) {
                this.currentState = state
                // Listeners are copied under the lock, so later additions or removals do not
                // change this dispatch.
                listenersList = listeners.toList()
                taskExecutor.dispatchHolder.execute {
                    for (listener in listenersList) {
                        listener.onConstraintChanged(requireNotNull(this.currentState))
                    }
                }
            }
        }
    }

    abstract fun readInitialState(): T
    abstract fun startTracking()
    abstract fun stopTracking()
}
