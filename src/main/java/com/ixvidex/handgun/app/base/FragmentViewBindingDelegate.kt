/*
 * Lazily creates a fragment's view binding on first read and caches it. An observer on the
 * fragment lifecycle watches viewLifecycleOwnerLiveData and attaches a BindingClearObserver to
 * each new view lifecycle. When that view is destroyed, the cache is cleared, so the next view
 * gets a fresh binding instead of a stale one.
 */
package com.ixvidex.handgun.app.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Property delegate to automatically access fragment viewBinding
 *
 * @param fragment the fragment for the viewBinding
 * @param viewBinder the viewBinding function
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBinder: (View) -> T,
) {
    var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Drops the cached binding once a view lifecycle is destroyed
            private val observer = Observer<LifecycleOwner?> { viewLifecycleOwner ->
                viewLifecycleOwner?.lifecycle?.addObserver(BindingClearObserver(this@FragmentViewBindingDelegate))
            }

            override fun onCreate(owner: LifecycleOwner) {
                // observeForever has no owner, so the matching removeObserver in onDestroy is what
                // ends it.
                fragment.viewLifecycleOwnerLiveData.observeForever(observer)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
            }
        })
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return binding ?: run {
            // Every state except DESTROYED passes. viewLifecycleOwner itself throws when there is
            // no view.
            check(fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                androidx.lifecycle.Lifecycle.State.INITIALIZED)) {
                "Should not attempt to get bindings when Fragment views are destroyed."
            }
            // Binds the current root view and caches the result until BindingClearObserver clears
            // it.
            viewBinder(thisRef.requireView()).also { binding = it }
        }
    }
}
