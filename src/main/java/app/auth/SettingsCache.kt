package app.auth

import android.util.Log
import app.data.AuthRepository
import app.persistence.FileStorage
import app.telemetry.TelemetryClient
import app.telemetry.TelemetryService
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CommonUtils
import java.io.File
import java.io.FileInputStream
import org.json.JSONObject

/**
 * Holds a single target: the auth repository, the telemetry data sent by [accept],
 * or the settings cache file read by [readCachedSettings].
 */
class SettingsCache private constructor(val target: Any) : RemoteCall<TelemetryClient, Void> {

    constructor(authRepository: AuthRepository) : this(authRepository as Any)

    constructor(telemetryData: TelemetryData) : this(telemetryData as Any)

    /** Constructs a new cache, storing its data in a JSON file inside the storage directory. */
    constructor(storage: FileStorage) : this(
        File(storage.directory, "com.crashlytics.settings.json")
    )

    /** Loads cached settings, if available. Returns null if there are no settings cached. */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Checking for cached settings...", null)
        }

        var fis: FileInputStream? = null
        return try {
            // A cache built with another constructor throws here. The catch below turns that into
            // null.
            val cacheFile = target as File
            if (!cacheFile.exists()) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Settings file does not exist.", null)
                }
                return null
            }

            // Read or JSON parse errors fall through to the catch, so callers only ever see an
            // object or null.
            fis = FileInputStream(cacheFile)
            val jsonText: String = CommonUtils.streamToString(fis)
            val jsonObject: JSONObject = JSONObject(jsonText)

            jsonObject
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch cached settings", e)
            null
        } finally {
            // This runs on every path, including the early return when the file is missing.
            CommonUtils.closeOrLog(fis, "Error while closing settings cache file.")
        }
    }

    /** Sends the held telemetry data to the service of [client]. */
    override fun accept(client: TelemetryClient, source: TaskCompletionSource<Void>) {
        val service = client.service as TelemetryService
        // Only valid for the TelemetryData constructor. Other targets fail with
        // ClassCastException.
        val telemetryData = target as TelemetryData
        val parcel = service.zaa()
        zac.zac(parcel, telemetryData)
        service.zad(1, parcel)
        // The task completes only after the send call returns without throwing.
        source.setResult(null)
    }

    private companion object {
        const val TAG = "FirebaseCrashlytics"
    }
}
