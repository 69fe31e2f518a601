/*
 * Applies a batch of (id, percent) pairs in list order, updating and saving each item's percent
 * and completion flag without recomputing lessons or courses.
 */
package app.domain.usecase

class UpdateProgressListUseCase : BaseVideoProgressUseCase() {
    suspend fun updateProgresses(list: ArrayList<Pair<String, Float>>) {
        for (pair in list) {
            val id = pair.first
            // A failing lookup ends the loop, and items earlier in the list have already been
            // passed to updateProgress.
            val baseModel = getBaseModelByIdUseCase.getBaseModelById(id, false)
            updateProgressInItem(baseModel, pair.second)
            val progressInfo = baseModel.progressInfo
            firebaseRepository.updateProgress(id, progressInfo.percentProgress, progressInfo.wasComplete)
        }
    }
}
