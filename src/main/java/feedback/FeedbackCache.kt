package feedback

import repository.FirebaseRepository

// Holds either the repository or a new list, depending on the constructor used
class FeedbackCache {
    /**
     * Typed Any, so readers must check which of the two it holds.
     */
    val feedbacksCache: Any

    constructor(firebaseRepository: FirebaseRepository) {
        feedbacksCache = firebaseRepository
    }

    constructor() {
        feedbacksCache = mutableListOf<Any>()
    }
}
