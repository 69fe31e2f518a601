/*
 * Lifecycle observer that clears the given property's cached binding on destroy, so the next read
 * rebuilds it.
 */
package app.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewBindingClearObserver(
    private val owner: FragmentViewBindingProperty<*>
) : DefaultLifecycleObserver {
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        owner.binding = null
    }
}
