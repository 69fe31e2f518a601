/*
 * Buys the first checked offer and sends the SKUs that the purchase flow emits into skuState.
 */
package app.feedback.payment

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class StartPurchaseCoroutine(private val viewModel: PaymentFeedbackViewModel, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // Nothing happens when paymentsState is unset, no offer is checked, or the checked
            // offer has no offerId. The return ends invoke.
            paymentsState.value?.firstOrNull { 
                it.isChecked
            }?.let {
                val product = it.offerId ?: return
                purchaseManager.billingRepository.purchase(context, product)
                    .collect(PurchaseSkuCollector(viewModel))
            }
        }
    }
}
