/*
 * Keeps the soft paywall subscribed to purchase events from the shared event bus while its
 * lifecycle is at least CREATED. A failed purchase resets the purchase progress and button, and an
 * error snackbar is shown unless the user cancelled.
 */
package app.paywall.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui2.CustomSnackbar
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.snackbar.SnackbarType
import app.ui3.hide

class SubscribeEventsCoroutine(
	private val activity: SoftPaywallActivity,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// repeatOnLifecycle suspends until the lifecycle is destroyed. It starts the collection
		// each time the lifecycle reaches CREATED and cancels it when the lifecycle falls below
		// that state.
		activity.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
			EventBus.purchaseEvents.collect(PurchaseEventHandler(activity))
		}
	}
	class PurchaseEventHandler(private val activity: SoftPaywallActivity) :
		FlowCollector<EventBus.PurchaseEvent> {
		override suspend fun emit(value: EventBus.PurchaseEvent) {
			AppLogger.log("subscribeEvents: $value")
			// Every event is logged, but only OnPurchaseFailed changes the screen.
			when {
				value is EventBus.OnPurchaseFailed -> {
						val errorCode: Int = value.responseCode
						val errorName: String = value.javaClass.simpleName
						activity.binding.purchaseProgress.hide()
						val highlightedSubscription = activity.viewModel.subscriptions.value?.firstOrNull {
							it.isHighlighted
						}
						activity.binding.purchaseBtn.apply {
							// The label is chosen in this order: a highlighted subscription gives
							// the subscribe text, otherwise any trial gives the start-trial text.
							// A null or trial-free list gives the no-thanks text.
							text = if (highlightedSubscription != null) {
								activity.getString(R.string.text_button_paywall_subscribe)
							} else {
								if (activity.viewModel.subscriptions.value?.any { it.isTrial } == true) {
									activity.getString(R.string.paywall_bottom_start_trial)
								} else {
									activity.getString(R.string.paywall_bottom_no_thanks)
								}
							}
							// The button is enabled again so the user can retry the purchase after
							// the failure.
							isEnabled = true
						}
						// 1: the user cancelled the purchase, no error is shown
						if (errorCode != 1) {
							val s = activity.getString(
								R.string.billing_error_message_pattern,
								errorName, errorCode.toString()
							)
							CustomSnackbar.SnackbarFactory.make(
								activity.binding.root,
								s, SnackbarType.ERROR, activity.binding.purchaseContainer, null, null
							).show()
						}
					}
				}
			}
	}
}
