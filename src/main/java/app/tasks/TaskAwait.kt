/*
 * Suspends until a Play services Task finishes, then returns its result or throws its exception,
 * or a CancellationException if it was cancelled. A task that is already complete is answered at
 * once, without suspending.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

suspend fun <T> Task<T>.await(): T = if (isComplete) {
    val e = exception
    if (e == null) {
        if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
        else result
    } else {
        throw e
    }
} else {
    // The inline Executor runs the listener on whichever thread completes the task, and
    // TaskCompletionListener resumes the coroutine from there.
    suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(Executor { it.run() }, TaskCompletionListener(continuation))
    }
}
