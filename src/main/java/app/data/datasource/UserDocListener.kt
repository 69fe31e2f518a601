/*
 * Resumes the coroutine suspended in AuthDataSource.getUserDoc once the Firestore read finishes.
 * On success it passes the DocumentSnapshot through, and on failure it resumes with
 * AuthFailure.GetDocumentException.
 */
package app.data.datasource

import com.ixvidex.handgun.domain.exceptions.AuthFailure
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.CancellableContinuation
import logging.AppLogger

/**
 * Listener to get documents from Firebase.
 *
 * Handles errors.
 */
class UserDocListener(
    private val continuation: CancellableContinuation<DocumentSnapshot>
) : OnCompleteListener<DocumentSnapshot> {

    override fun onComplete(task: Task<DocumentSnapshot>) {
        AppLogger.log("getUserDoc: onComplete " + (if (task.isSuccessful()) task.result else task.exception))
        if (task.isSuccessful()) {
            continuation.resumeWith(Result.success(task.result))
        } else {
            // Only the original exception's message is carried over, so a null exception gives a
            // null message.
            continuation.resumeWith(Result.failure(AuthFailure.GetDocumentException(task.exception?.message)))
        }
    }
}
