/*
 * Listens to EventBus purchase events for a FeedbackActivity and refreshes the view model's
 * feedback count after a successful purchase of a feedback product. Collection runs inside
 * repeatOnLifecycle, so it starts once the activity reaches CREATED and is cancelled when the
 * activity leaves that state. subscribePurchaseEvents therefore suspends until the lifecycle is
 * destroyed. The count fetch is launched in the view model's scope, not the collector's, so it can
 * finish after collection stops.
 */
package app.feedback.purchase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.telemetry.ProductIds
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import kotlinx.coroutines.launch

class PurchaseEventSubscriber(private val activity: FeedbackActivity) {

    suspend fun subscribePurchaseEvents() {
        activity
            .lifecycle
            .repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus
                    .purchaseEvents
                    .collect { event ->
                        AppLogger.log("subscribeEvents: $event")
                        // Only OnPurchaseSuccess is handled; every other event falls through to
                        // Unit.
                        when (event) {
                            is EventBus.OnPurchaseSuccess -> {
                                val viewModel = activity.viewModel
                                // Both checks must pass: feedback must be available, and the
                                // event's sku must be in FEEDBACK_SKUS. A success for a sku
                                // outside that set changes nothing.
                                if (
                                    viewModel
                                        .repository
                                        .repository
                                        .isFeedbackAvailable() &&
                                    ProductIds.FEEDBACK_SKUS.contains(
                                        event.sku
                                    )
                                ) {
                                    AppLogger.log("getFeedbacksCount: ")
                                    viewModel
                                        .viewModelScope
                                        .launch(
                                            viewModel.exceptionHandler
                                        ) {
                                            val feedbacksCount = viewModel
                                                .repository
                                                .repository
                                                .getFeedbackAmount()
                                            AppLogger.log("getFeedbacksCount: $feedbacksCount")
                                            // postValue may be called from any thread, and
                                            // observers receive the value on the main thread.
                                            viewModel
                                                .feedbackCount
                                                .postValue(
                                                    feedbacksCount
                                                )
                                        }
                                }
                            }
                            else -> Unit
                        }
                    }
            }
    }
}
