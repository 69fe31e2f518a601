/*
 * Handles taps on the soft paywall's terms and privacy links. The tapped link text is compared
 * with the two titles given at construction, and a match logs an analytics event and opens the
 * matching page with a view intent.
 */
package app.paywall.handlers

import app.telemetry.EventLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity

class PolicyLinkHandler(
	private val termsTitle: String,
	private val activity: SoftPaywallActivity,
	private val policyTitle: String
) : (String) -> Unit {
	override fun invoke(link: String) {
		// Text that matches neither title is ignored. If both titles are equal, the terms branch
		// wins because when takes the first match.
		when (link) {
			termsTitle -> {
				EventLogger.logEvent("paywall_soft_terms", Bundle())
				val intent = Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://vendor.example/terms-of-use/")
				)
				// The intent is started only when some activity can handle it, which avoids the
				// exception startActivity throws otherwise.
				if (intent.resolveActivity(activity.packageManager) != null) {
					activity.startActivity(intent)
				}
			}
			policyTitle -> {
				EventLogger.logEvent("paywall_soft_policy", Bundle())
				val intent = Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://vendor.example/privacy-policy/")
				)
				if (intent.resolveActivity(activity.packageManager) != null) {
					activity.startActivity(intent)
				}
			}
		}
	}
}
