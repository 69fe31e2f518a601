/*
 * Resumes a sign-in coroutine with the AuthResult when the Task succeeds. Otherwise it fails the
 * coroutine with AuthFailure.GoogleLoginException carrying the task exception's message, which may
 * be null.
 */
package app.data.datasource

import com.ixvidex.handgun.domain.exceptions.AuthFailure
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellableContinuation

class GoogleSignInListener <TResult>(private val continuation: CancellableContinuation<AuthResult>) :
    OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        // Once the waiting coroutine is cancelled, the result is dropped without resuming it.
        if (continuation.isCancelled) {
            return
        }
        if (task.isSuccessful) {
            // Marks the login as finished in Crashlytics before handing the result back.
            FirebaseCrashlytics.getInstance().setCustomKey("login_with_google", "finish")
            val authResult = task.result
            continuation.resumeWith(Result.success(authResult))
        } else {
            val error = task.exception?.message
            continuation.resumeWith(Result.failure(AuthFailure.GoogleLoginException(error)))
        }
    }
}
