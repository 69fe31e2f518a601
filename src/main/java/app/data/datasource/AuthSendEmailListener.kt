/*
 * Turns a Play Services task completion into the result of a coroutine suspended for a Boolean.
 * Success resumes it with true; failure resumes it with a SendEmailLinkException carrying the
 * task's error message.
 */
package app.data.datasource

import logging.AppLogger.logger
import com.ixvidex.handgun.domain.exceptions.AuthFailure
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AuthSendEmailListener<TResult>(private val continuation: CancellableContinuation<Boolean>):
    OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        logger.debug("sendEmailLinkToUser: task.isSuccessful ${task.isSuccessful}")
        // A cancelled continuation is left untouched, so a callback that arrives after
        // cancellation delivers nothing.
        if (continuation.isCancelled) return
        if (task.isSuccessful) {
            FirebaseCrashlytics.getInstance().setCustomKey("send_email", "finish")
            continuation.resume(true)
        } else {
            continuation.resumeWithException(AuthFailure.SendEmailLinkException(task.exception?.message))
        }
    }

}
