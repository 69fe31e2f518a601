package app.paywall.handlers

import android.view.View
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity

/**
 * Selects the tapped offer card (offer1/6/12 → month_1/6/12); the cards are bound again from the
 * updated list.
 */
class OfferClickListener(private val activity: SoftPaywallActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val offerId = when (view) {
            activity.binding.offer1 -> "month_1"
            activity.binding.offer6 -> "month_6"
            activity.binding.offer12 -> "month_12"
            else -> return
        }
        val offers = activity.viewModel.subscriptions.value ?: return
        offers.forEach { it.isSelected = it.offerId == offerId }
        activity.viewModel.subscriptions.value = offers
    }
}
