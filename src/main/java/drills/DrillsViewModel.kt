/*
 * Loads the drills list into LiveData, paired with whether any subscription is bought, and keeps
 * that pair in step with bookmark and progress events. getDrillsData runs the use case in
 * viewModelScope with the base class's exception handler and posts a fresh pair. The event
 * handlers instead change the existing list in place and post the same pair again so that
 * observers refresh. Until the first load finishes, the value is null and these events are
 * dropped.
 */
package drills

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.domain.usecase.GetDrillsListUseCase
import domain.models.DrillDomainModel
import kotlinx.coroutines.launch
import logging.AppLogger

class DrillsViewModel(
    private val getDrillsListUseCase: GetDrillsListUseCase
) : BaseBookmarkViewModel() {

    val drillsData =
        MutableLiveData<Pair<List<DrillDomainModel>, Boolean>>()

    override fun onBookmarksCountChanged() = getDrillsData()

    fun getDrillsData() {
        AppLogger.bridge.log("getDrillsData: ")
        viewModelScope.launch(exceptionHandler) {
            val drills = getDrillsListUseCase.execute(true)
            AppLogger.bridge.log("getDrillsData: execute")
            drillsData.value = Pair(drills, isAnySubscriptionPurchased())
        }
    }

    override fun onBookmarkUpdated(id: String, isBookmarked: Boolean) {
        val pair = drillsData.value ?: return
        pair.first.find { it -> it.id == id }?.isBookmarked = isBookmarked
        drillsData.value = pair
    }

    override fun onProgressUpdated(id: String, progress: Float, wasComplete: Boolean) {
        // Only ids starting with "d" are handled. Any other id is ignored, and the base class is
        // not called for it.
        if (!id.startsWith("d")) return
        super.onProgressUpdated(id, progress, wasComplete)
        val pair = drillsData.value ?: return
        if (setBookmarkState(pair.first, id, progress, wasComplete)) {
            drillsData.value = pair
        }
    }

}
