/*
 * Turns a Firebase sign-in task completion into the result of a coroutine suspended for an
 * AuthResult. Success passes the task's result through; failure resumes the coroutine with an
 * EmailLoginException holding the task's error message.
 */
package app.data.datasource

import com.ixvidex.handgun.domain.exceptions.AuthFailure
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EmailLoginListener(private val continuation: CancellableContinuation<AuthResult>):
    OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        // Skips a callback that arrives after the waiting coroutine was cancelled.
        if (continuation.isCancelled) return
        if (task.isSuccessful) {
            FirebaseCrashlytics.getInstance().setCustomKey("login_with_email", "finish")
            continuation.resume(task.result)
        } else {
            continuation.resumeWithException(AuthFailure.EmailLoginException(task.exception?.message))
        }
    }

}
