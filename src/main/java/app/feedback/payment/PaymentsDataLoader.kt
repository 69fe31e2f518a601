package app.feedback.payment

import kotlinx.coroutines.CoroutineScope

/**
 * Hands the offers returned by paymentsSource to paymentsState.
 */
class PaymentsDataLoader(private val viewModel: PaymentFeedbackViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            paymentsState.value = paymentsSource.execute()
        }
    }
}
