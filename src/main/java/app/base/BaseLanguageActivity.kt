/*
 * Base activity that applies the language saved in default preferences to its context before
 * creation. It recreates itself on each LanguageChangedEvent, so attachBaseContext runs again with
 * the new value. It also gives subclasses error snackbars shown in the container they supply, with
 * an optional view as anchor.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import app.snackbar.SnackbarType as AppEvent
import com.ixvidex.handgun.R
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.exceptions.Failure
import java.util.Locale
import kotlinx.coroutines.launch
import logging.AppLogger
import app.ui2.CustomSnackbar

abstract class BaseLanguageActivity : AppCompatActivity() {

    abstract fun getSnackbarContainer(): ViewGroup

    /**
     * focusView is passed as the snackbar's anchor and may be null.
     */
    fun notifyErrorResId(focusView: View?, @StringRes resId: Int) {
        AppLogger.instance.log("notifyError()")
        CustomSnackbar.SnackbarFactory.make(
            getSnackbarContainer(), getString(resId), AppEvent.ERROR,
            focusView
        ).show()
    }

    fun notifyErrorMessage(focusView: View?, message: String) {
        AppLogger.instance.log("notifyError()")
        CustomSnackbar.SnackbarFactory.make(
            getSnackbarContainer(), message, AppEvent.ERROR,
            focusView
        ).show()
    }

    open fun notifyFailure(failure: Failure, focusView: View?) {
        AppLogger.instance.log("notifyError() called with: failure = [$failure]")
        CustomSnackbar.SnackbarFactory.make(
            parent = getSnackbarContainer(),
            message = getString(
                R.string.msg_exception,
                "${failure::class.java.simpleName}",
                failure.message
            ),
            type = AppEvent.ERROR,
            anchorView = focusView
        ).show()
    }

    /**
     * Final, so subclasses cannot skip the locale step. A null newBase is passed through
     * unchanged. Example: a stored "de" gives a context configured for Locale("de"); no stored
     * value falls back to "en"; an empty stored string leaves the context as it was.
     */
    final override fun attachBaseContext(newBase: Context?) {
        AppLogger.instance.log("attachBaseContext: ")
        var baseContext = newBase
        if (baseContext != null) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(baseContext)
            val languageName = prefs.getString("language", null)
                ?: "en"
            // Applies the stored language to the context's configuration
            AppLogger.instance.report("updateLocale: called")
            if (languageName.isNotEmpty()) {
                val locale = Locale(languageName)
                // Sets the JVM-wide default locale, which also affects formatting done elsewhere
                // in the process.
                Locale.setDefault(locale)
                val configuration = baseContext.resources.configuration
                configuration.setLocale(locale)
                // createConfigurationContext returns a new context; only that one carries the
                // locale, so it must be the one passed to super.
                baseContext = baseContext.createConfigurationContext(configuration)
            }
        }
        super.attachBaseContext(baseContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collects from creation until the activity is destroyed; other event types are
            // ignored.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.events.collect {
                    if (it is EventBus.LanguageChangedEvent) {
                        AppLogger.instance.log("LanguageChangedEvent: " + it)
                        recreate()
                    }
                }
            }
        }
    }

    companion object{
        const val DEFAULT_STATE = 0
    }
}
