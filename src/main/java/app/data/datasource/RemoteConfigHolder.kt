package app.data.datasource

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Holds the default Firebase RemoteConfig instance.
 */
class RemoteConfigHolder {
    /**
     * Every holder shares the same default-app instance.
     */
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
