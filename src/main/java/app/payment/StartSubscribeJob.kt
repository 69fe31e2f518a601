/*
 * Starts a purchase through the billing repository and mirrors each emitted result into the view
 * model's log, subscriptionState and startSubscribeResult.
 */
package app.payment

import android.content.Context
import logging.AppLogger

suspend fun startSubscribe(
    viewModel: PaymentViewModel,
    context: Context,
    productId: String,
    planId: String?,
) {
    viewModel
        .purchaseManager
        .billingRepository
        .purchase(context, productId, planId)
        .collect {
            AppLogger.log("startSubscribe: before ${viewModel.startSubscribeResult.value} now $it")
            // Example: starting from false, a non-empty result sets the state to null, and the
            // next non-empty result sets it to true. Null or empty results reset it to null.
            if (viewModel.subscriptionState != false && it != null && it.isNotEmpty()) {
                if (null == viewModel.subscriptionState) {
                    viewModel.subscriptionState = it.isNotEmpty()
                } // if subscriptionState not null, nothing to init
            } else viewModel.subscriptionState = null
            viewModel.startSubscribeResult.value = it
        }
    // This runs only after the purchase flow completes and leaves the state null.
    viewModel.subscriptionState = null
}
