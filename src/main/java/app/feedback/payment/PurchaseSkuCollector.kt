/*
 * Logs each SKU that the purchase flow emits and stores it in skuState.
 */
package app.feedback.payment

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class PurchaseSkuCollector(private val viewModel: PaymentFeedbackViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        AppLogger.warn(" startInAppPurchase: sku " + value)
        viewModel.skuState.value = value
    }
}
