/*
 * Builds the preferences file path from the owner's name. Name "settings" gives
 * filesDir/datastore/settings.preferences_pb.
 */
package app.datastore

import android.content.Context
import java.io.File

internal class PreferencesFileProvider(
    val context: Context,
    val owner: DataStoreHolder
) : () -> File {
    override fun invoke(): File {
        val fileName = "${owner.name}.preferences_pb"
        return File(context.applicationContext.filesDir, "datastore/$fileName")
    }
}
