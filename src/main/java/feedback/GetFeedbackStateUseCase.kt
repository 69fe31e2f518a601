/*
 * Works out a feedback state and count, either from the repository's feedbacks for one item id or
 * from a list given straight to FeedbackStateCalculator.
 */
package feedback

import domain.models.FeedbackDomainModel
import repository.FirebaseRepository
import state.FeedbackState

class GetFeedbackStateUseCase(
    private val firebaseRepository: FirebaseRepository,
) {
    suspend fun execute(itemId: String): Pair<FeedbackState, Int> =
        FeedbackStateCalculator.calculateState(firebaseRepository.getFeedbacksForItem(itemId))
    object FeedbackStateCalculator {
        fun calculateState(list: List<FeedbackDomainModel>): Pair<FeedbackState, Int> {
            if (list.isEmpty()) {
                return Pair(FeedbackState.Empty, 0)
            }

            // Unviewed is checked first: one visible unpinned feedback and two hidden ones give
            // Unviewed with a count of 1.
            val unviewedFeedbacks = list.filter { !it.isPinned && it.isVisible }
            val viewedFeedbacks = list.filter { !it.isVisible }

            return when {
                unviewedFeedbacks.isNotEmpty() -> {
                    Pair(FeedbackState.Unviewed, unviewedFeedbacks.size)
                }
                viewedFeedbacks.isNotEmpty() -> {
                    Pair(FeedbackState.Unreviewed, viewedFeedbacks.size)
                }
                else -> {
                    // Reached when every feedback is visible and pinned, and the count is the
                    // whole list.
                    Pair(FeedbackState.Exist, list.size)
                }
            }
        }
    }
}
