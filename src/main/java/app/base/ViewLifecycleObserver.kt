package app.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Watches the fragment's view lifecycle owners: each new view gets a ViewBindingClearObserver, so
 * the binding of a destroyed view is dropped.
 */
class ViewLifecycleObserver(
    private val property: FragmentViewBindingProperty<*>
) : Observer<LifecycleOwner?> {
    override fun onChanged(value: LifecycleOwner?) {
        value?.lifecycle?.addObserver(ViewBindingClearObserver(property))
    }
}
