package feedback

import repository.FirebaseRepository

/**
 * Keeps the repository in a private field and declares no members.
 */
class FeedbackFirebaseHolder(private val firebaseRepository: FirebaseRepository)
