package app.data.datasource

import logging.AppLogger
import com.ixvidex.handgun.data.entity.UserEntity
import kotlinx.coroutines.tasks.await

/**Returns whether the questionnaire is completed; true when the profile or the flag is missing.*/
internal suspend fun FirebaseDataSource.isQuestionnaireCompleted(
    userId: String
): Boolean {
    // userId is not checked here, so the caller must pass a valid document id.
    val userDocument = firestore.collection("profiles")
        .document(userId)
        .get()
        .await()
    val userEntity: UserEntity? = userDocument.toObject(UserEntity::class.java)
    AppLogger.logger.info("isQuestionnaireCompleted: $userEntity")
    // A missing profile or flag counts as completed.
    return userEntity?.isQuestionnaireComplete ?: true
}
