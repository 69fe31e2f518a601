package app.ui3

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun LifecycleOwner.observeWithOwner(liveData: LiveData<Any?>, callback: (Any?) -> Unit) {
    liveData.observe(this, FunctionObserver(callback))
}

/**
 * Null values never reach the callback; the activity is the lifecycle owner.
 */
fun AppCompatActivity.observeActivityNullable(liveData: LiveData<Any?>, callback: (Any) -> Unit) {
    liveData.observe(this, FunctionObserver(NullCheckedObserverAlt(callback)))
}

/**
 * Bound to viewLifecycleOwner, so observing stops when the view is destroyed; calling this while
 * the fragment has no view throws.
 */
fun Fragment.observeFragmentNullable(liveData: LiveData<Any?>, callback: (Any) -> Unit) {
    liveData.observe(viewLifecycleOwner, FunctionObserver(NullCheckedObserver(callback)))
}

fun AppCompatActivity.observeActivity(liveData: LiveData<Any?>, callback: (Any?) -> Unit) {
    liveData.observe(this, FunctionObserver(ObserverLambdaAlt(callback)))
}

fun Fragment.observeFragment(liveData: LiveData<Any?>, callback: (Any?) -> Unit) {
    liveData.observe(viewLifecycleOwner, FunctionObserver(ObserverLambda(callback)))
}
