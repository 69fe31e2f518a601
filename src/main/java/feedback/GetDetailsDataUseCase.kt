/*
 * Loads a model by id and, only for Drill items, looks up its feedback state and count and sets
 * them on the model.
 */
package feedback

import domain.base.BaseModel
import types.ItemType
import app.domain.usecase.GetBaseModelByIdUseCase

class GetDetailsDataUseCase(
    private val repository: GetBaseModelByIdUseCase,
    private val feedbackState: GetFeedbackStateUseCase,
) {
    suspend fun execute (id: String, withExtra: Boolean): BaseModel {
        println("DrillHandgun::: GetBaseModelByIdUseCase: id $id withExtra $withExtra")

        val model = repository.getBaseModelById(id, withExtra)
        // Models of other types keep the feedback fields the repository gave them.
        if (model.itemType == ItemType.Drill) {
            val (state, count) = feedbackState.execute(id)
            model.feedbackState = state
            model.feedbackCount = count
        }

        return model
    }
}
