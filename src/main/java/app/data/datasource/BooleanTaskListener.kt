/*
 * Resumes a Boolean continuation once a Task completes, passing whether it succeeded, so a failed
 * or cancelled task resumes with false instead of throwing.
 */
package app.data.datasource

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation

class BooleanTaskListener<TResult>(private val continuation: Continuation<Boolean>) :
    OnCompleteListener<TResult?> {
    override fun onComplete(task: Task<TResult?>) {
        val isSuccessful = task.isSuccessful
        continuation.resumeWith(Result.success(isSuccessful))
    }
}
