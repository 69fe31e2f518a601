/*
 * Turns a Play services task completion into a resumed String continuation. On success the task
 * result is cast to Uri and its text form resumes the caller. Otherwise the caller resumes with
 * the task's exception, or Failure.ConnectionException when the task has none.
 */
package app.data.datasource

import android.net.Uri
import com.ixvidex.handgun.domain.exceptions.Failure
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DownloadUrlListener<T>(
    private val continuation: Continuation<String>
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        AppLogger.log("getDownloadableUrlLink: success ${task.isSuccessful}")
        if (task.isSuccessful) {
            // The cast throws if the task's result is not a Uri.
            val downloadUri = task.result as Uri
            continuation.resume(downloadUri.toString())
        } else {
            continuation.resumeWithException(task.exception ?: Failure.ConnectionException)
        }
    }
}
