/*
 * Epoxy holder that stores the item view in bindView and lets subclasses declare child views that
 * are found by id on first access.
 */
package app.base

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

abstract class KotlinEpoxyHolder : EpoxyHolder() {
    lateinit var view: View

    final override fun bindView(itemView: View) {
        view = itemView
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> bindView(id: Int): Lazy<T> {
        return lazy(LazyThreadSafetyMode.NONE) { view.findViewById<View>(id) as T }
    }
}
