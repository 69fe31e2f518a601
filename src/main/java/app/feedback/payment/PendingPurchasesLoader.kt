package app.feedback.payment

import kotlinx.coroutines.CoroutineScope

/**
 * Hands the result of billing's getPendingPurchase to pendingPurchases.
 */
class PendingPurchasesLoader(private val viewModel: PaymentFeedbackViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            pendingPurchases.value = purchaseManager.billingRepository.getPendingPurchase()
        }
    }
}
