/*
 * Applies a stored app language to the base context before startup, seeding it from the device
 * language on first launch. Once the process is created, it plants a log tree that drops verbose
 * and debug messages, initializes remote config, starts the app-event publisher and sets Epoxy
 * carousel defaults. It also gives WorkManager the injected worker factory and gives CameraX a
 * Camera2 setup that logs warnings and above. Both lateinit fields must be assigned before
 * onCreate or before WorkManager reads its configuration, or Kotlin throws on access.
 */
package com.ixvidex.handgun.app

import android.content.Context
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.preference.PreferenceManager
import app.di.CarouselSnapHelperFactory
import app.di.InjectingApplication
import com.airbnb.epoxy.Carousel
import eventqueue.SessionEventQueue
import eventqueue.SessionEventQueue.AppEvent
import logging.AppLogger
import domain.repository.RemoteConfigRepository
import androidx.hilt.work.HiltWorkerFactory as AppWorkerFactory
import java.util.Locale

class AndroidApplication : InjectingApplication(), androidx.work.Configuration.Provider, CameraXConfig.Provider {

    lateinit var remoteConfigRepository: RemoteConfigRepository
    lateinit var workerFactory: AppWorkerFactory

    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    /**
     * Runs before onCreate, so the chosen locale is already in effect for resource lookups through
     * the context that is handed to super.
     */
    override fun attachBaseContext(base: Context?) {
        var localizedContext = base
        base?.run {
            var lang: String? = PreferenceManager.getDefaultSharedPreferences(this).getString("language", null)
            // On first launch the device language is saved, for example "ko", and later launches
            // reuse it even if the device language changes.
            if (lang == null) {
                lang = Locale.getDefault().language
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("language", lang).apply()
            }
            AppLogger.d("updateLocale: called")
            // An empty stored language skips the override, and the base context is passed on
            // unchanged.
            if (lang!!.isNotEmpty()) {
                // 이 설정으로 앱의 Locale을 결정한다.
                val newLocale = Locale(lang)
                // Setting the default also changes the locale used by locale-sensitive formatting
                // across the process.
                Locale.setDefault(newLocale)

                val config = resources.configuration
                config.setLocale(newLocale)
                localizedContext = createConfigurationContext(config)
            }
        }
        super.attachBaseContext(localizedContext)
    }

    override fun getCameraXConfig(): CameraXConfig {
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setMinimumLoggingLevel(Log.WARN)
            .build()
    }

    override fun onCreate() {
        super.onCreate()

        // Register the log tree
        val tree = DrillLogTree()
        AppLogger.plant(tree)

        // Initialize remote config
        remoteConfigRepository.init()

        SessionEventQueue.getInstance().publisher(AppEvent::class.java).start()

        // Initialize Epoxy carousels: no default item spacing and a shared snap helper factory
        Carousel.setDefaultItemSpacingDp(0)
        Carousel.setDefaultGlobalSnapHelperFactory(CarouselSnapHelperFactory())
    }

    /**
     * Log tree that skips verbose and debug messages and prefixes the tag.
     */
    class DrillLogTree : AppLogger.DebugTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

            // VERBOSE is 2 and DEBUG is 3, so both are dropped; INFO and above pass with a
            // prefixed tag, so "Main" becomes "DrillHandgun:::Main" and a null tag becomes
            // "DrillHandgun:::null".
            if (priority <= Log.DEBUG) {
                return
            }

            super.log(priority, "DrillHandgun:::$tag", message, t)
        }
    }


}
