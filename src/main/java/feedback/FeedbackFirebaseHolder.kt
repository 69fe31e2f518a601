package feedback

import repository.FirebaseRepository

/**
 * The Firestore repository as the feedback screens read it.
 */
class FeedbackFirebaseHolder(val source: FirebaseRepository)
