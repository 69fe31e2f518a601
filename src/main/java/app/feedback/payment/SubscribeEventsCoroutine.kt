package app.feedback.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment
import com.ixvidex.handgun.domain.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope

class SubscribeEventsCoroutine(private val fragment: PaymentFeedbackFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it drops
            // below.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.purchaseEvents.collect(PurchaseEventCollector(fragment))
            }
        }
    }
}
