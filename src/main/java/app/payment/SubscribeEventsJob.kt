/*
 * Listens to the global purchase event bus while the payment activity is at least created. After a
 * failed purchase it restores the purchase button and may show an error snackbar.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.payment.PaymentActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import logging.AppLogger
import app.snackbar.SnackbarType
import app.ui2.CustomSnackbar
import app.ui3.hide

suspend fun subscribeEvents(activity: PaymentActivity) = with(activity) {
    // repeatOnLifecycle cancels the collection when the lifecycle drops below CREATED and starts a
    // new collection when it returns.
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        EventBus.purchaseEvents.collect {
            AppLogger.log("subscribeEvents: $it")
            when (it) {
                is EventBus.OnPurchaseFailed -> {
                    binding.purchaseProgress.hide()
                    val oldSubscriptions = viewModel.subscriptions.value
                    val selected = oldSubscriptions?.firstOrNull { it.isHighlighted }
                    // The button gets continue_for when any loaded offer is highlighted. It falls
                    // back to start_free when there is no highlighted offer or no offers are
                    // loaded yet.
                    binding.purchaseBtn.text = if (null != selected) {
                        getString(R.string.continue_for)
                    } else {
                        getString(R.string.start_free)
                    }
                    binding.purchaseBtn.isEnabled = true

                    // A user cancellation only resets the button. Any other failure code also
                    // shows an error snackbar that names the event class and the response code,
                    // anchored to continueBtn.
                    if (it.responseCode != BillingResponseCode.USER_CANCELED) {
                        CustomSnackbar.SnackbarFactory.make(
                            binding.root,
                            getString(
                                R.string.purchase_process_failed_subtitle,
                                it::class.java.simpleName,
                                it.responseCode.toString()
                            ),
                            SnackbarType.ERROR,
                            binding.continueBtn,
                            null,
                            null
                        ).show()
                    }
                }
                else -> {}
            }
        }
    }
}
