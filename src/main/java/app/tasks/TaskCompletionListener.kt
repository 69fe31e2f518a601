/*
 * Bridges a Task's completion to a suspended coroutine, resuming it with the result, the
 * exception, or cancellation. await installs this listener only when the task is not yet complete.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class TaskCompletionListener<TResult>(private val continuation: CancellableContinuation<TResult>) :
    OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception

        if (exception == null) {
            // The exception is checked first, so a failed task resumes with its exception before
            // isCanceled is consulted, the same order await uses.
            if (task.isCanceled) continuation.cancel()
            else continuation.resume(task.result)
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
