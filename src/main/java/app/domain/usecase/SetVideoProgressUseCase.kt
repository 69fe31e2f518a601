/*
 * Saves one item's video position and percent, then rolls completion up to its lesson and course
 * and saves those as well.
 */
package app.domain.usecase

class SetVideoProgressUseCase : BaseVideoProgressUseCase() {
    suspend fun execute(id: String, progress: Long, finalProgress: Float) {
        val baseModel = getBaseModelByIdUseCase.getBaseModelById(id, false)
        println("model $id $baseModel")
        // The raw position is stored as given; only finalProgress goes through the completion
        // check.
        baseModel.progressInfo.progress = progress
        updateProgressInItem(baseModel, finalProgress)
        firebaseRepository.updateVideoProgress(id, progress, baseModel.progressInfo.percentProgress, baseModel.progressInfo.wasComplete)
        println("model $id update progress ${baseModel.progressInfo}")
        // Parents are recomputed only after the item has been saved, and each side of the returned
        // pair is saved only when it is non-null.
        val pairUpdated = updateParents(id)
        pairUpdated?.let {
            (it.first)?.let {
                firebaseRepository.updateProgress(it.id, it.progressInfo.percentProgress, it.progressInfo.wasComplete)
            }
            (it.second)?.let {
                firebaseRepository.updateProgress(it.id, it.progressInfo.percentProgress, it.progressInfo.wasComplete)
            }
        }

    }
}
