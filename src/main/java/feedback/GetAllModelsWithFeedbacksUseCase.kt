/*
 * Loads every feedback from Firestore and groups the feedbacks by item. For each item it fetches
 * the model without extras and sets the state and count from FeedbackStateCalculator on it. It
 * returns the models split into three sorted lists by category ordinal.
 */
package feedback

import feedback.GetFeedbackStateUseCase.FeedbackStateCalculator
import domain.base.BaseModel
import repository.FirebaseRepository
import app.offers.OfferBundle as ModelsWithFeedbacks
import sorting.modelComparator
import app.domain.usecase.GetBaseModelByIdUseCase

class GetAllModelsWithFeedbacksUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val detailsRepository: GetBaseModelByIdUseCase,
) {
    suspend fun execute(): ModelsWithFeedbacks {
        val allFeedbacks = firebaseRepository.getFeedbacks()
        // A set, so each item is fetched and scored once however many feedbacks it has.
        val itemIds = allFeedbacks.map { it.itemId }.toSet()

        val active = mutableListOf<BaseModel>()
        val viewed = mutableListOf<BaseModel>()
        val inactive = mutableListOf<BaseModel>()

        for (itemId in itemIds) {
            val model = detailsRepository.getBaseModelById(itemId, false)
            // Scans the whole list for every item.
            val feedbacksForItem = allFeedbacks.filter { it.itemId == itemId }
            val (state, count) = FeedbackStateCalculator.calculateState(feedbacksForItem)
            println("GetAllModelsWithFeedbacksUseCase: title=${model.title} state=$state count=$count")
            model.feedbackState = state
            model.feedbackCount = count

            // Models are split into three lists by the position of their category
            when (model.category.ordinal) {
                // A category with an ordinal above 2 matches no branch, so its model is left out
                // of the result.
                0 -> active.add(model)
                1 -> viewed.add(model)
                2 -> inactive.add(model)
            }
        }

        // An empty group is passed as null rather than as an empty list.
        return ModelsWithFeedbacks(
            if (active.isEmpty()) null else active.sortedWith(modelComparator),
            if (viewed.isEmpty()) null else viewed.sortedWith(modelComparator),
            if (inactive.isEmpty()) null else inactive.sortedWith(modelComparator)
        )
    }
}
