package app.data.datasource

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Sets the minimum fetch interval of Firebase RemoteConfig to 60 seconds.
 */
object RemoteConfigSettingsInitializer : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        // Fetches within 60 seconds of the last one are served from cache.
        settings.minimumFetchIntervalInSeconds = 60
    }
}
