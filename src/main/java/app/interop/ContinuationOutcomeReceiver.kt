/*
 * Bridges an OutcomeReceiver callback to a suspended coroutine. Whichever of onResult or onError
 * arrives first resumes the continuation. The inherited AtomicBoolean flag then makes every later
 * call a no-op, because a continuation may be resumed only once.
 */
package app.interop

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Implementação de OutcomeReceiver que converte callbacks
 * em coroutines Continuation.
 */
internal class ContinuationOutcomeReceiver<R, E : Throwable>(
    private val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun toString(): String =
        "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
