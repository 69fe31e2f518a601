/*
 * Calls the repository's getFeedbacksFromModelById with null and returns whatever it gives back.
 */
package app.data.firebase

/**
 * Continuation that re-enters getFeedbacksFromModelById.
 */
class GetFeedbacksContinuation(
    private val repository: FirebaseRepository
) {
    suspend operator fun invoke(): Any? {
        return repository.getFeedbacksFromModelById(null)
    }
}
