/*
 * Configures Firebase Remote Config and reads typed values from it. init must run before the
 * getters matter; until fetched values are activated, the getters return the bundled defaults.
 */
package app.data.firebase

import app.data.datasource.RemoteConfigHolder
import app.data.datasource.RemoteConfigSettingsInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import domain.models.InAppUpdateDomainModel
import domain.repository.RemoteConfigRepository

class RemoteConfigRepositoryImpl(
    private val dataSource: RemoteConfigHolder,
) : RemoteConfigRepository {

    override fun init() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .apply(RemoteConfigSettingsInitializer).build()
        dataSource.remoteConfig.setConfigSettingsAsync(configSettings)
        // XML resource holding the default config values
        dataSource.remoteConfig.setDefaultsAsync(2132213763)
        // The fetch is not awaited, so values read right after init may still be the defaults.
        dataSource.remoteConfig.fetchAndActivate()
    }

    override fun isRemoteFreeLocationEnabled(): Boolean {
        return dataSource.remoteConfig.getBoolean("isFreeSubscription")
    }

    /**
     * Both version strings are returned as stored, and comparing them with the installed version
     * is left to the caller.
     */
    override fun getUpdateVersions(): InAppUpdateDomainModel {
        return InAppUpdateDomainModel(
            softVersion = dataSource.remoteConfig.getString("softUpdateVersionAndroid"),
            hardVersion = dataSource.remoteConfig.getString("hardUpdateVersionAndroid")
        )
    }
}
