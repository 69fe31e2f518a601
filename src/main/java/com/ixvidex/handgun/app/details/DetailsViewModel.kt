/*
 * Holds the state of one lesson's detail screen in LiveData fields for the UI to observe. The
 * current lesson lives in modelLiveData. Bookmark changes edit that lesson in place and copy the
 * flag into isLocalExistLiveData. isLocalExist reads the lesson on the dispatcher and asks the
 * drills status source for its status. rootId and modelType are lateinit, so reading either one
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package com.ixvidex.handgun.app.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import b4.UserDataRepository
import c7.DetailsState
import c7.DrillsStatus
import ql.Logger
import o4.ItemsViewModel
import s6.ModelType
import t6.DataSource
import t6.DetailsStatusSource
import t6.DrillsStatusSource
import t6.ModelFetcher
import v6.DetailsRepository
import v6.DetailsUseCase
import y6.LessonItem

class DetailsViewModel(
    private val detailsRepository: DetailsRepository,
    private val detailsDataSource: DataSource,
    private val detailsStatusSource: DetailsStatusSource,
    private val drillsStatusSource: DrillsStatusSource,
    private val userDataRepository: UserDataRepository,
    private val firstModelFetcher: ModelFetcher,
    private val secondModelFetcher: ModelFetcher,
    private val detailsUseCase: DetailsUseCase
) : ItemsViewModel() {
    val modelLiveData = MutableLiveData<LessonItem>()
    private val drillsStatusLiveData = MutableLiveData<DrillsStatus>()
    val isLocalExistLiveData = MutableLiveData<Boolean>()
    val rootIdLiveData = MutableLiveData<String>()

    val stateLiveData = MutableLiveData<DetailsState>()
    val isLoadingLiveData = MutableLiveData<Boolean>()
    val isErrorLiveData = MutableLiveData<Boolean>()
    val messageLiveData = MutableLiveData<String>()

    lateinit var rootId: String
    lateinit var modelType: ModelType

    private var isRootLoaded: Boolean = false

    override fun setBookmarked(id: String, bookmarked: Boolean) {
        // The lesson is changed without reassigning modelLiveData, so observers of that field are
        // not notified.
        modelLiveData.value?.bookmarked = bookmarked
        isLocalExistLiveData.value = bookmarked
    }

    // Loads the drills status of the current model, if one is set.
    fun isLocalExist() {
        Logger.d("getDrillsStatus:")
        viewModelScope.launch(dispatcher) {
            // If no lesson is set yet, the coroutine ends without loading a status.
            val lessonItem = modelLiveData.value ?: return@launch
            val drillsStatus = drillsStatusSource.getDrillsStatus(lessonItem)
            Logger.d("getDrillsStatus: state $drillsStatus")
            drillsStatusLiveData.value = drillsStatus
        }
    }

}
