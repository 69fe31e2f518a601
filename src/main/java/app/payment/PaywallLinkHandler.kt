/*
 * Handles taps on the paywall's terms and privacy labels by matching the tapped text against both
 * labels, logging an analytics event, and opening the matching web page in a viewer activity.
 */
package app.payment

import app.telemetry.EventLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ixvidex.handgun.app.payment.PaymentActivity

class PaywallLinkHandler(
    val termsLabel: String,
    val activity: PaymentActivity,
    val policyLabel: String,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Text that matches neither label does nothing. If both labels were equal, only the terms
        // branch would run, because when takes the first match.
        when (text) {
            termsLabel -> {
                EventLogger.logEvent("subscription_paywall_terms", Bundle())
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vendor.example/terms-of-use/"),
                )
                // The intent is started only when some activity resolves it, which avoids
                // ActivityNotFoundException on devices that have no browser.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            policyLabel -> {
                EventLogger.logEvent("subscription_paywall_policy", Bundle())
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vendor.example/privacy-policy/"),
                )
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
        }
    }
}
