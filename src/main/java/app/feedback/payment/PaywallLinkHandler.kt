/*
 * Handles taps on the paywall's legal links. If the tag matches termsTag or policyTag, it logs an
 * event for that page and opens it in a view intent. Any other tag does nothing.
 */
package app.feedback.payment

import app.telemetry.EventLogger
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment

/**
 * If termsTag equals policyTag, only the terms branch ever runs, because it is checked first.
 */
class PaywallLinkHandler(private val termsTag: String, private val fragment: PaymentFeedbackFragment, private val policyTag: String) : Function1<String, Unit> {
    override fun invoke(tag: String) {
        if (tag == termsTag) {
            EventLogger.logEvent("feedback_paywall_terms", Bundle())
            // requireContext throws if the fragment is not attached when the tag arrives.
            val context: Context = fragment.requireContext()
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://company.example/terms-of-use/")
            )
            // resolveActivity returns null when no app can view the page. Then nothing starts,
            // which avoids ActivityNotFoundException, but the event above is still logged.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent)
            }
        } else if (tag == policyTag) {
            EventLogger.logEvent("feedback_paywall_policy", Bundle())
            val context: Context = fragment.requireContext()
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://company.example/privacy-policy/")
            )
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent)
            }
        }
    }
}
