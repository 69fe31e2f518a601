/*
 * Queries the signed-in user's feedbacks in Firestore whose itemId equals modelId, newest
 * createDate first, and returns them as FeedbackEntity objects carrying their document ids.
 */
package app.data.datasource

import com.ixvidex.handgun.data.entity.FeedbackEntity
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import logging.AppLogger

class GetFeedbacksFromModelByIdCoroutine(
    private val dataSource: FirebaseDataSource,
    private val modelId: String,
) {
    suspend operator fun invoke(): ArrayList<FeedbackEntity> {
        val requestTime = System.currentTimeMillis()

        val userId = dataSource.auth.uid
        // The uid is logged before the check so a missing sign-in still appears in the log.
        AppLogger.log("getFeedbacksFromModelById: modelId $modelId uid $userId")
        if (userId.isNullOrEmpty()) {
            throw NullPointerException("getFeedbacksById: User id is null")
        }

        val documentSnapshots = dataSource.firestore
            .collection("profiles")
            .document(userId)
            .collection("feedbacks")
            .whereEqualTo("itemId", modelId)
            .orderBy("createDate", Query.Direction.DESCENDING)
            .get()
            .await()

        val result = ArrayList<FeedbackEntity>()
        documentSnapshots.documents.forEach { snap ->
            val entity = snap.toObject(FeedbackEntity::class.java)
                ?: throw NullPointerException("getFeedbacksByModelId: can't parse model id $modelId")
            entity.id = snap.id
            result.add(entity)
        }

        AppLogger.log("getFeedbacksById: time = ${System.currentTimeMillis() - requestTime} size = ${result.size}")
        return result
    }
}
