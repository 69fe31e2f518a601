package app.feedback.payment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Hands the result of billing's getPendingPurchase to pendingPurchases.
 */
class PendingPurchasesLoader(private val viewModel: PaymentFeedbackViewModel) : suspend (CoroutineScope) -> Unit {
    // The fragment starts it with the completion launch hands it; launch completes it itself.
    constructor(viewModel: PaymentFeedbackViewModel, completion: Continuation<Unit>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            pendingPurchases.value = purchaseManager.billingRepository.getPendingPurchase()
        }
    }
}
