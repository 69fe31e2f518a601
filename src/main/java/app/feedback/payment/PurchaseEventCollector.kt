/*
 * Reacts to purchase events on the payment feedback screen. A failure hides the loading view,
 * refreshes the purchase text, re-enables the purchase button and may show an error snackbar. A
 * pending purchase reaches the fragment only if its SKU is a feedback SKU. Every event is logged
 * first; any other event type is only logged.
 */
package app.feedback.payment

import app.telemetry.ProductIds
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment
import com.ixvidex.handgun.domain.eventbus.EventBus
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.snackbar.SnackbarType
import app.ui2.CustomSnackbar
import app.ui3.hide

class PurchaseEventCollector(private val fragment: PaymentFeedbackFragment) : FlowCollector<EventBus.PurchaseEvent> {
    override suspend fun emit(purchaseEvent: EventBus.PurchaseEvent) {
        AppLogger.info("subscribeEvents: " + purchaseEvent)
        if (purchaseEvent is EventBus.OnPurchaseFailed) {
            fragment.binding.loadingView.hide()
            fragment.resetPurchaseUi()
            fragment.binding.purchaseButton.setEnabled(true)
            // A response code of 1 skips only the snackbar, since the reset above has already run.
            // Any other code shows the event's class name and code, anchored to the purchase
            // button.
            if (purchaseEvent.responseCode != 1) {
                CustomSnackbar.make(
                    fragment.binding.root, fragment.getString(
                        R.string.billing_response_code_default_feedback_err,
                        purchaseEvent.javaClass.simpleName,
                        purchaseEvent.responseCode.toString()
                    ), SnackbarType.ERROR, fragment.binding.purchaseButton, null, null
                ).show()
            }
        } else if (purchaseEvent is EventBus.OnPurchasePending) {
            val product: String = purchaseEvent.sku
            // A pending purchase for a SKU outside FEEDBACK_SKUS is dropped here.
            if (ProductIds.FEEDBACK_SKUS
                    .contains(product)
            ) {
                fragment.handlePendingPurchase(product)
            }
        }
    }
}

/**
 * Private aliases that forward straight to the fragment's own methods.
 */
private fun PaymentFeedbackFragment.resetPurchaseUi() = updatePurchaseText()

private fun PaymentFeedbackFragment.handlePendingPurchase(sku: String) = onPendingPurchase(sku)
