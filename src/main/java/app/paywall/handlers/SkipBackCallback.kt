/*
 * Back-press handler for the soft paywall: it logs a skip event, then closes the activity after
 * letting any exit transition run.
 */
package app.paywall.handlers

import app.telemetry.EventLogger
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity

class SkipBackCallback(private val activity: SoftPaywallActivity) : (OnBackPressedCallback) -> Unit {

	override fun invoke(callback: OnBackPressedCallback) {
		EventLogger.logEvent("paywall_soft_skip_tapped", Bundle())
		activity.finishAfterTransition()
	}
}
