/*
 * Back-press handler for the paywall that logs a skip event, then closes the payment activity with
 * its exit transition; the callback argument is unused.
 */
package app.payment

import app.telemetry.EventLogger
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.ixvidex.handgun.app.payment.PaymentActivity

class PaywallSkipCallback(
    val paymentActivity: PaymentActivity,
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        EventLogger.logEvent("paywall_skip_tapped", Bundle())
        paymentActivity.finishAfterTransition()
    }
}
