package app.ui3

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.observeWithOwner(liveData: LiveData<T>, operation: (T) -> Unit) {
    liveData.observe(this, FunctionObserver(operation))
}

/**
 * Null values never reach the callback; the activity is the lifecycle owner.
 */
fun <T : Any> AppCompatActivity.observeActivityNullable(liveData: LiveData<out T?>, callback: (T) -> Unit) {
    liveData.observe(this, FunctionObserver(NullCheckedObserverAlt(callback)))
}

/**
 * Bound to viewLifecycleOwner, so observing stops when the view is destroyed; calling this while
 * the fragment has no view throws.
 */
fun <T : Any> Fragment.observeFragmentNullable(liveData: LiveData<out T?>, callback: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, FunctionObserver(NullCheckedObserver(callback)))
}

fun <T> AppCompatActivity.observeActivity(liveData: LiveData<T>, callback: (T) -> Unit) {
    liveData.observe(this, FunctionObserver(ObserverLambdaAlt(callback)))
}

fun <T> Fragment.observeFragment(liveData: LiveData<T>, callback: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, FunctionObserver(ObserverLambda(callback)))
}

/**
 * A fragment observes through its view's lifecycle, so a re-created view does not add a second
 * observer; any other owner observes through its own lifecycle.
 */
private val LifecycleOwner.observingOwner: LifecycleOwner
    get() = if (this is Fragment) viewLifecycleOwner else this

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, callback: (T) -> Unit) {
    liveData.observe(observingOwner, FunctionObserver(callback))
}

/**
 * For one-off events: null values never reach the callback.
 */
fun <T : Any> LifecycleOwner.observeEvent(liveData: LiveData<out T?>, callback: (T) -> Unit) {
    liveData.observe(observingOwner, FunctionObserver(NullCheckedObserver(callback)))
}

fun <T : Throwable> LifecycleOwner.observeFailure(liveData: LiveData<out T?>, callback: (T) -> Unit) {
    observeEvent(liveData, callback)
}

/**
 * Collects while the fragment's view is at least started.
 */
fun <T> Fragment.collectFlow(flow: Flow<T>, callback: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { callback(it) }
        }
    }
}
