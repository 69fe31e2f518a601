/*
 * Keeps one volatile state slot that resume and cancel both change through compare-and-set retry
 * loops. tryResume passes through resumeState, which returns 1 when it swapped in a new state, 2
 * when the slot already held the cancelled marker, and 3 when it was completed or held a
 * CancelledMarker. Only 1 counts as success. Cancelling through e or invoke replaces every state
 * except the completed marker, so any later resume returns 2.
 */
package continuation

import Ca.L0_2
import Ca.h_2
import Ca.j_2
import Ha.w_2
import com.android.billingclient.api.K_2
import ga.q_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public class CancellableContinuation<in R> : h_2(), Resumable<R>, L0_2 {

    @Volatile
    private var state: Any? = null

    private fun resumeState(result: Any?): Int {
        while (true) {
            val state = this.state
            // While the slot holds a j_2, the loop spins and re-reads until another thread
            // replaces it.
            if(state is j_2){
                continue
            }
            when {
                state == ContinuationStates.stateCompleted || state is CancellableContinuation<*>.CancelledMarker -> {
                    return 3
                }
                state == ContinuationStates.stateCancelled -> {
                    return 2
                }
                state == ContinuationStates.stateReg -> {
                    val newState = K_2.d(result)
                    if (STATE_UPDATER.compareAndSet(this, state, newState)) {
                        return 1
                    }
                    // A failed compare-and-set means another thread changed the slot, so the loop
                    // re-reads it and classifies it again.
                    continue
                }
                state is List<*> ->{
                    val newState = q_2.B(result, state)
                    if(STATE_UPDATER.compareAndSet(this, state, newState)){
                        return 1
                    }
                    continue
                }
                else -> {
                    error("Unexpected state: ${state}")
                }
            }
        }
    }

    override fun tryResume(value: R, idempotent: Any?): Boolean {
        val resumeState = resumeState(value)
        return resumeState == 1
    }

    /**
     * Retries until the slot is the completed marker, which is left as is, or until the swap to
     * the cancelled marker succeeds. cause is ignored.
     */
    override fun e(cause: Throwable?){
        while(true){
            val state = this.state
            if(state === ContinuationStates.stateCompleted){
                return
            }
            val newState = ContinuationStates.stateCancelled
            if (STATE_UPDATER.compareAndSet(this, state, newState)){
                return
            }
        }
    }

    override fun a(segment: w_2<*>, index: Int){}

    companion object {
        /**
         * Bound to the state field by its name, so renaming that field breaks this updater.
         */
        private val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            CancellableContinuation::class.java,
            Any::class.java,
            "state"
        )
    }

    public inner class CancelledMarker

    override fun invoke(cause: Throwable?) {
        e(cause)
    }
}
