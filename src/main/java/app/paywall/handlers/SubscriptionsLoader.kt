/*
 * Loads the soft paywall's subscriptions from the billing repository along with the free-location
 * flag. The flag is stored before the list is published, so it is already set when the new list
 * reaches observers.
 */
package app.paywall.handlers

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class SubscriptionsLoader(private val viewModel: SoftPaywallViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val subscribables = viewModel.subscriptionsUseCase.billingRepository.getSubscriptions()
		viewModel.isFreeLocation = viewModel.isFreeLocationUseCase.execute()
		AppLogger.log("getSubscriptionState $subscribables")
		viewModel.subscriptions.value = subscribables
	}
}
