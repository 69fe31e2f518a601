/*
 * Fetches offers from the billing repository, stores the use case result in loaded, logs the
 * offers, then publishes them to subscriptions.
 */
package app.payment

import logging.AppLogger

suspend fun loadSubscriptions(viewModel: PaymentViewModel) {
    val supportedOffers = viewModel
        .billing
        .billingRepository
        .getSubscriptions()

    val state = viewModel.subscriptionStateUseCase.execute()
    viewModel.loaded = state

    AppLogger.log("getSubscriptionState $supportedOffers")

    viewModel.subscriptions.value = supportedOffers
}
