/*
 * Callable action that records the rate-app dialog as shown, then opens a rate menu. One choice
 * runs the Play in-app review flow and the other composes a support email.
 */
package app.listeners

import androidx.lifecycle.lifecycleScope
import app.base.EmailComposer
import com.ixvidex.handgun.app.details.DetailsActivity
import app.reminder.AppPreferences
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import kotlinx.coroutines.launch
import rating.showRateMenu

class InitAppFlowAction(private val activity: DetailsActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            // Marked before the menu appears, so it counts as shown whichever choice the user
            // makes.
            AppPreferences.markRateAppDialogShown(this)
            showRateMenu(
                onPlayStore = {
                    lifecycleScope.launch {
                        // requestReview suspends, so the flow runs in the activity's lifecycle
                        // scope; the ReviewInfo it returns is handed straight to launchReview.
                        val reviewInfo = reviewManagerLazy.value.requestReview()
                        reviewManagerLazy.value.launchReview(this@with, reviewInfo)
                    }
                },
                onEmail = {
                    EmailComposer(this).apply {
                        addSupportAddress()
                        send()
                    }
                })
        }
    }
}
