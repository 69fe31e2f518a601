package app.data.datasource

import com.ixvidex.handgun.data.entity.UserEntity
import kotlinx.coroutines.tasks.await

/**Returns the bookmarks stored in the current user's profile.*/
internal suspend fun FirebaseDataSource.getUserBookmarks(): List<String> {
    // Without a signed-in user nothing is read.
    val uid = auth.uid
    // If the user is not authenticated or the uid is missing, return an empty list.
    if (uid.isNullOrEmpty()) return emptyList()
    // The document with the provided uid is requested from the profiles collection.
    val userDocument = firestore.collection("profiles")
        .document(uid)
        .get()
        .await()
    // A missing profile document maps to null, which gives an empty list, the same as no
    // bookmarks.
    val userEntity: UserEntity? = userDocument.toObject(UserEntity::class.java)
    // Return list.
    // Uses elvis operator to
    // return an empty list instead of null.
    return userEntity?.bookmarks
        ?: emptyList()
}
