/*
 * Copies three entries of a credentials map into a private shared-preferences file, each stored as
 * its toString() under the key it had in the map.
 */
package app.analytics.cloud

import android.content.Context
import k4.k_2
import k4.s_2

object CloudBridgeCredentials {

  @JvmField
  val TAG: String = CloudBridgeCredentials::class.java.canonicalName

  @JvmField
  var initialized = false

  fun saveCredentials(credentials: HashMap<String, Any>) {
    val sharedPreferences =
      k_2.a()
        .getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE)
        ?: run { return }

    // A missing or null value for any of the three keys returns before editing, so no partial set
    // is written.
    val datasetID = credentials["dataset_id"] ?: return
    val url = credentials["endpoint"] ?: return
    val accessKey = credentials["access_key"] ?: return

    sharedPreferences.edit().apply {
      putString("dataset_id", datasetID.toString())
      putString("endpoint", url.toString())
      putString("access_key", accessKey.toString())
    }.apply()

    // Checks whether app-event logging is enabled; the result is not used
    k_2.h(s_2.APP_EVENTS)
  }
}
