/*
 * Context callback that returns an empty list for any context.
 */
package app.datastore

import android.content.Context

internal object ContextCallbackNoop : (Context) -> List<Nothing> {
    override fun invoke(context: Context): List<Nothing> = emptyList()
}
