/*
 * Reads and writes a single email string under the "email" key in the app's default shared
 * preferences, using the context supplied by the holder.
 */
package app.data.firebase

import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.data.datasource.ContextHolder
import app.data.EmailStore

class LocalEmailStore(
    private val dataSource: ContextHolder,
) : EmailStore {
    override fun getEmail(): String? {
        return PreferenceManager.getDefaultSharedPreferences(dataSource.context).getString("email", null)
    }

    override fun saveEmail(email: String?) {
        // Passing null removes the stored entry, so a later getEmail returns null; the edit is
        // applied asynchronously rather than committed.
        PreferenceManager.getDefaultSharedPreferences(dataSource.context).edit { putString("email", email) }
    }
}
