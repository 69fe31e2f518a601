/*
 * Holds recommended items with a flag and keeps them in step with bookmarks. fetchRecommended runs
 * RecommendedDataLoader on viewModelScope under exceptionHandler, and onBookmarkUpdated edits the
 * matching item in place.
 */
package ui.goodjob

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.domain.usecase.RecommendedListUseCase
import domain.models.ItemDomainModel
import kotlinx.coroutines.launch

class GoodJobViewModel(
    val repository: RecommendedListUseCase,
) : BaseBookmarkViewModel() {
    val recommendedData = MutableLiveData<Pair<List<ItemDomainModel>, Boolean>?>()
    val flaggedState = MutableLiveData<Boolean?>()

    fun fetchRecommended(id: String) {
        viewModelScope.launch(exceptionHandler) { RecommendedDataLoader(this@GoodJobViewModel, id).getRecommendedData() }
    }

    override fun onBookmarkUpdated(id: String, isStarred: Boolean) {
        val data = recommendedData.value ?: return
        data.first.firstOrNull { it.id == id }?.apply {
            isCompleted = isStarred
        }
        // Reassigns the same pair so observers are notified of the in-place edit. Before the first
        // load, the early return above skips the update entirely.
        recommendedData.value = data
    }
}
