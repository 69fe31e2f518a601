/*
 * Loads home data through the use case into homeData. It then patches models in place when
 * bookmarks, progress or purchases change. Each patch mutates the held object and assigns the same
 * instance back to homeData, so observers are notified again. A change in the bookmark count
 * reloads everything instead of patching.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.domain.usecase.GetHomeDataUseCase
import domain.base.BaseModel
import domain.utils.ModelComparators
import kotlinx.coroutines.launch
import logging.AppLogger as Logger
import domain.models.ModelsHolderDomainModel as SearchResult

class HomeViewModel(
    private val repository: GetHomeDataUseCase
) : BaseBookmarkViewModel() {

    val homeData = MutableLiveData<SearchResult?>()

    companion object {
        // The first letter of a model's id tells which list holds the model.
        @JvmStatic
        fun findModelById(homeData: SearchResult, id: String): BaseModel? {
            // For example "l12" is searched only in lessonsList, while an empty id or one starting
            // with any other letter returns null without searching.
            return if (id.startsWith("d")) {
                homeData.drillsList.find { it.id == id }
            } else if (id.startsWith("l")) {
                homeData.lessonsList.find { it.id == id }
            } else if (id.startsWith("c")) {
                homeData.coursesList.find { it.id == id }
            } else if (id.startsWith("t")) {
                homeData.tasksList.find { it.id == id }
            } else {
                null
            }
        }
    }

    override fun onBookmarksCountChanged() {
        Logger.debug("updateBookmarks: ")
        requestInitialData()
    }

    override fun onBookmarkUpdated(id: String, isSelected: Boolean) {
        Logger.debug("updateModelsAfterBookmarksChanged id $id selected $isSelected")
        // Does nothing before the first load, while homeData still holds null.
        homeData.value?.let { data ->
            findModelById(data, id)?.isBookmarked = isSelected
            homeData.value = data
        }
    }

    override fun onProgressUpdated(id: String, percentProgress: Float, wasComplete: Boolean) {
        super.onProgressUpdated(id, percentProgress, wasComplete)
        homeData.value?.let { data ->
            findModelById(data, id)?.let { model ->
                model.progressInfo.percentProgress = percentProgress
                model.progressInfo.wasComplete = wasComplete
                // The lists follow the declaration order of the model type's constants.
                val list = (when (model.type.ordinal) {
                    0 -> data.coursesList
                    1 -> data.lessonsList
                    2 -> data.drillsList
                    3 -> data.tasksList
                    else -> throw NoWhenBranchMatchedException()
                }) as MutableList<BaseModel>
                list.sortWith(ModelComparators.homeComparator)
                // Records the model's type and its index after the re-sort; a drill sorted to the
                // front gives Pair(its type, 0).
                data.typeCount = Pair(model.type, list.indexOf(model))
                homeData.value = data
            }
        }
    }

    // Marks the bought task as owned and re-posts the data so its tile shows it.
    fun onItemPurchased(modelId: String?, purchaseId: String?) {
        homeData.value?.let { data ->
            data.tasksList.firstOrNull { it.id == modelId && it.productId == purchaseId }?.isCompleted = true
            homeData.value = data
        }
    }

    fun requestInitialData() {
        Logger.debug("getHomeData: ")
        viewModelScope.launch(launchContext) {
            // If execute throws, the coroutine ends before the assignment below, and homeData
            // keeps its previous value.
            val data = repository.execute()
            Logger.debug("getHomeData: execute")

            // Set before posting so observers never see data without its subscription flag.
            data.hasLoaded = isAnySubscriptionPurchased()
            homeData.value = data
        }
    }
}
