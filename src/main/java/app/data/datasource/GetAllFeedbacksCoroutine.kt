/*
 * Loads every feedback document stored under the signed-in user's profile in Firestore, maps each
 * to a FeedbackEntity carrying its document id, and returns them in a list, logging elapsed time
 * and count.
 */
package app.data.datasource

import com.ixvidex.handgun.data.entity.FeedbackEntity
import kotlinx.coroutines.tasks.await
import logging.AppLogger

class GetAllFeedbacksCoroutine(private val dataSource: FirebaseDataSource) {
    suspend operator fun invoke(): ArrayList<FeedbackEntity> {
        val requestTime = System.currentTimeMillis()
        val userId = dataSource.auth.uid
        if (userId.isNullOrEmpty()) {
            throw NullPointerException("getAllFeedbacks: User id is null")
        }

        val documentSnapshots = dataSource
            .firestore
            .collection("profiles")
            .document(userId)
            .collection("feedbacks").get().await()

        val result = ArrayList<FeedbackEntity>()

        // A document that fails to parse throws and aborts the whole load instead of being
        // skipped.
        documentSnapshots.documents.forEach { snap ->
            val feedback = snap.toObject(FeedbackEntity::class.java)
                ?: throw NullPointerException("getAllFeedbacks: can't parse model id ${snap.id}")
            feedback.id = snap.id

            result.add(feedback)
        }

        AppLogger.log("getAllFeedbacks: time = ${System.currentTimeMillis() - requestTime} size=${result.size}")
        return result
    }
}
