package app.paywall.handlers

import logging.AppLogger

class SubscriptionsLoader(private val viewModel: SoftPaywallViewModel) {
	suspend fun load() {
		val subscribables = viewModel.subscriptionsUseCase.repository.getSubscriptions()
		viewModel.isFreeLocation = viewModel.isFreeLocationUseCase.execute()
		AppLogger.log("getSubscriptionState $subscribables")
		// Assigned last, so observers of the list already see the updated isFreeLocation.
		viewModel.subscriptions.value = subscribables
	}
}
