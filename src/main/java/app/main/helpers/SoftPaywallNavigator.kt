/*
 * Replaces the main screen with the soft paywall.
 */
package app.main.helpers

import android.content.Intent
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity

/**
 * Opens the soft paywall and closes the owning [MainActivity].
 */
internal class SoftPaywallNavigator(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(activity, SoftPaywallActivity::class.java)
        // Marks the paywall as the soft variant.
        intent.putExtra("is_soft_paywall", true)
        activity.startActivity(intent)
        // Runs after startActivity so the paywall opens first; MainActivity then closes, after any
        // exit transition.
        activity.finishAfterTransition()
    }
}
