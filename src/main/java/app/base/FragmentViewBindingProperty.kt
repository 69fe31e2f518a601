/*
 * Lazily creates a fragment's view binding on first read and caches it in binding. A
 * fragment-lifecycle observer keeps another observer attached to the fragment's
 * view-lifecycle-owner LiveData between the fragment's onCreate and onDestroy.
 */
package app.base

import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class FragmentViewBindingProperty<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBinder: (View) -> T
) {
    /**
     * This is the cache that getValue returns. It is public so an observer can reset it to null,
     * which forces the next read to bind the current view again.
     */
    var binding: T? = null

    init {
        // The observer watches the view lifecycle owner from onCreate until the fragment's onDestroy, so
        // it never outlives the fragment.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private val observer = ViewLifecycleObserver(this@FragmentViewBindingProperty)

            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(observer)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
            }
        })
    }

    @MainThread
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return binding
            ?: run {
                // DESTROYED is the only lifecycle state below INITIALIZED, so reads fail only once
                // the view lifecycle has been destroyed.
                if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    error("Should not attempt to get bindings when Fragment views are destroyed.")
                }
                viewBinder(thisRef.requireView()).also {
                    binding = it
                }
            }
    }
}
