/*
 * Reads one feedback document by its id from the signed-in user's feedbacks in Firestore and
 * returns it as a FeedbackEntity with the document id set.
 */
package app.data.datasource

import com.ixvidex.handgun.data.entity.FeedbackEntity
import kotlinx.coroutines.tasks.await
import logging.AppLogger

class GetFeedbackByIdCoroutine(
    private val dataSource: FirebaseDataSource,
    private val feedbackId: String,
) {
    suspend operator fun invoke(): FeedbackEntity {
        val requestTime = System.currentTimeMillis()

        val userId = dataSource.auth.uid
        if (userId.isNullOrEmpty()) {
            throw NullPointerException("getFeedbacksById: User id is null")
        }

        val documentSnapshot = dataSource.firestore
            .collection("profiles")
            .document(userId)
            .collection("feedbacks")
            .document(feedbackId)
            .get()
            .await()

        // A missing document also ends here, since toObject yields null for it, so a wrong
        // feedbackId surfaces as a NullPointerException.
        val feedback = documentSnapshot.toObject(FeedbackEntity::class.java)
            ?: throw NullPointerException("getFeedbackById: can't parse model id $feedbackId")
        feedback.id = documentSnapshot.id
        AppLogger.log("getFeedbacksById: $feedback time = ${System.currentTimeMillis() - requestTime}")
        return feedback
    }
}
