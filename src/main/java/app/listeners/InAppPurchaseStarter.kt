/*
 * Starts a purchase of one sku through the billing repository and collects the resulting flow.
 * Each string the flow emits is logged and published on skuLiveData by the nested collector, so
 * observers can see a purchase emission more than once if the flow emits repeatedly.
 */
package app.listeners

import android.content.Context
import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class InAppPurchaseStarter(
        private val viewModel: DetailsViewModel,
        private val context: Context,
        private val sku: String
) {

    suspend operator fun invoke() {
        viewModel.billingClient
                .purchase(context, sku).collect(PurchaseSkuCollector(viewModel))
    }

    class PurchaseSkuCollector(private val viewModel: DetailsViewModel) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            value.apply {
                AppLogger.d(" startInAppPurchase: sku $this")
                viewModel.skuLiveData.value = this
            }
        }
    }
}
