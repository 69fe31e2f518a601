/*
 * Builds pairs of an item id and its sub-item ids and passes them to the local repository for
 * validation. A drill or task is validated alone under its own type, while any other model is
 * expanded into its drills and all of them are validated under the Drill type.
 */
package app.domain.usecase

import domain.base.BaseLearningItem
import domain.base.BaseModel
import repository.LocalRepository
import app.domain.cache.CacheState as ValidationResult
import types.ItemType

class ValidateModelUseCase(private val fetchModelUseCase: GetDrillsInModelUseCase,
                           private val localRepository: LocalRepository) {

    suspend fun validateModel(model: BaseModel): ValidationResult {
        val itemType = model.type
        val id = model.id
        val localizationPairs = ArrayList<Pair<String, List<String>>>()

        // Drills and tasks are checked with their own type, anything else through its drills
        if (itemType == ItemType.Drill || itemType == ItemType.Task) {
            val drill = model as BaseLearningItem
            val subItems = drill.subItems
            // An empty sub-item list returns Error without calling the repository.
            if (subItems.isEmpty()) return ValidationResult.Error
            val listOfModelId = subItems.map { it.id }
            localizationPairs.add(Pair(id, listOfModelId))
            // This branch returns early, so the final call below is only reached for expanded
            // models.
            return localRepository.validateModels(itemType, localizationPairs)
        } else {
            val drillList = fetchModelUseCase.execute(id)
            // One empty drill fails the whole model. For example, three drills where one has no
            // sub-items give Error.
            if (drillList.any { it.subItems.isEmpty() }) return ValidationResult.Error
            val list = drillList.map {
                val listOfModelId = it.subItems.map { it.id }
                Pair(it.id, listOfModelId)
            }
            localizationPairs.addAll(list)
        }
        return localRepository.validateModels(ItemType.Drill, localizationPairs)
    }
}
