/*
 * Forwards analytics events to Firebase Analytics and exceptions and custom keys to Crashlytics.
 * Map parameters are copied into a Bundle before logging.
 */
package app.telemetry

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

object EventLogger {

    fun logScreenView(
        screenClass: String?,
        screenName: String,
        params: Map<String, String>? = null
    ) {
        Firebase.analytics.logEvent(
            "screen_view",
            Bundle().apply {
                // A null screenClass is stored as a null string entry.
                putString("screen_class", screenClass)
                putString("screen_name", screenName)
                // Extra params are added after the two standard keys, so a "screen_name" entry in
                // params overrides the given screenName.
                params?.forEach { (k, v) -> putString(k, v) }
            }
        )
    }

    fun logEvent(name: String, params: Map<String, Any>) {
        Firebase.analytics.logEvent(
            name,
            Bundle().apply {
                params.forEach {
                    val value = it.value
                    // Only String, Long, Double and Bundle values are kept. An Int 5 or a Boolean
                    // matches no branch and is silently dropped.
                    when (value) {
                        is String -> putString(it.key, value)
                        is Long -> putLong(it.key, value)
                        is Double -> putDouble(it.key, value)
                        is Bundle -> putBundle(it.key, value)
                    }
                }
            }
        )
    }

    /**
     * Logs the given Bundle unchanged.
     */
    fun logEvent(name: String, bundle: Bundle) {
        Firebase.analytics.logEvent(name, bundle)
    }

    fun recordException(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    fun setCustomKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
