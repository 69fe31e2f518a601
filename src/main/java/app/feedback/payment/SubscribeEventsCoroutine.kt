/*
 * Collects the event bus's purchase events for the payment feedback fragment, handing each one to
 * a PurchaseEventCollector.
 */
package app.feedback.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment
import com.ixvidex.handgun.domain.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SubscribeEventsCoroutine(private val fragment: PaymentFeedbackFragment) : suspend (CoroutineScope) -> Unit {
    // The fragment starts it with the completion launch hands it; launch completes it itself.
    constructor(fragment: PaymentFeedbackFragment, completion: Continuation<Unit>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = fragment.subscribeEventsCoroutine()
}

suspend fun PaymentFeedbackFragment.subscribeEventsCoroutine() {
    // Below CREATED only DESTROYED remains, so collection starts once and is cancelled when the
    // lifecycle is destroyed. This call suspends until then.
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        EventBus.purchaseEvents.collect(PurchaseEventCollector(this@subscribeEventsCoroutine))
    }
}
