package app.data.datasource

import com.ixvidex.handgun.data.entity.ProgressParamsEntity
import com.ixvidex.handgun.data.entity.UserEntity
import kotlinx.coroutines.tasks.await

/**Returns the progress information stored in the current user's profile.*/
internal suspend fun FirebaseDataSource.getUserProgressInfo(): Map<String, ProgressParamsEntity> {
    // Without a signed-in user nothing is read.
    val uid = auth.uid
    // If the user is not authenticated or the uid is missing, return an empty map.
    if (uid.isNullOrEmpty()) return emptyMap()
    // The document with the provided uid is requested from the profiles collection.
    val userDocument = firestore.collection("profiles")
        .document(uid)
        .get()
        .await()
    // A missing profile or missing progressInfo both give an empty map.
    val userEntity: UserEntity? = userDocument.toObject(UserEntity::class.java)
    // Return map.
    return userEntity?.progressInfo
        ?: mapOf()
}
