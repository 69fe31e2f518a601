package app.paywall.handlers

import com.ixvidex.handgun.app.paywall.SoftPaywallActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Buys the selected subscription [productId]; the id the purchase ends with goes to
 * subscriptionPurchased. A failed or cancelled purchase ends without an id (the purchase events
 * restore the button).
 */
class PurchaseCoroutine(
    private val viewModel: SoftPaywallViewModel,
    private val activity: SoftPaywallActivity,
    private val productId: String,
    private val highlightedId: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pendingPurchase = true
        viewModel.subscriptionsUseCase.billingRepository.purchase(activity, productId, null).collect {
            viewModel.subscriptionPurchased.value = it
        }
    }
}
