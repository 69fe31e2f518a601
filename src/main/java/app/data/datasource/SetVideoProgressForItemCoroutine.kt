package app.data.datasource

import com.ixvidex.handgun.data.entity.ProgressParamsEntity
import com.ixvidex.handgun.data.entity.UserEntity
import kotlinx.coroutines.tasks.await

/**Updates the progress value and completed state for the chosen video level.*/
internal suspend fun FirebaseDataSource.setVideoProgressForItem(
    itemId: String,
    itemProgress: Float,
    itemCompleted: Boolean
) {
    // Without a signed-in user this returns with no write.
    val uid = auth.uid
    // If the user is not authenticated or the uid is missing, there is nothing to update.
    if (uid.isNullOrEmpty()) return
    // Query reference is requested from the profiles collection.
    val userDocument = firestore.collection("profiles")
        .document(uid)
        .get()
        .await()
    // The read and the update are separate requests. currentProgressMs keeps its stored value, 0
    // when none exists.
    val userEntity: UserEntity? = userDocument.toObject(UserEntity::class.java)
    // Get the previous video progress information, if any present.
    val currentProgressInfo = userEntity?.progressInfo?.get(itemId)
    // Query reference is requested from the profiles collection.
    firestore.collection("profiles")
        .document(uid)
        // The given field of the document is updated piece wise.
        .update(
            // Uses notation of nested fields.
            "progressInfo.$itemId",
            // Using the object entity instance.
            ProgressParamsEntity(
                // Previous progress in milliseconds.
                currentProgressMs = currentProgressInfo?.currentProgressMs ?: 0L,
                // New progress value.
                percentProgress = itemProgress,
                // New complete value.
                wasComplete = itemCompleted
            )
        )
}
