/*
 * Holds the lesson list, paired with a subscription flag, in LiveData and keeps it in step with
 * bookmark and progress events from the base class. Lessons are changed in place, and then the
 * same pair is set again so that observers redraw.
 */
package app.lessons

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.domain.usecase.GetLessonsListUseCase
import domain.models.LessonDomainModel
import kotlinx.coroutines.launch

class LessonsViewModel(val repository: GetLessonsListUseCase) : BaseBookmarkViewModel() {
    val lessonsData: MutableLiveData<Pair<List<LessonDomainModel>, Boolean>?> =
            MutableLiveData()

    override fun onBookmarksCountChanged() {
        viewModelScope.launch(exceptionHandler) {
            loadLessonsData()
        }
    }

    /**
     * Sets value directly, so it relies on running in viewModelScope on the main thread. The list
     * comes from execute(true) and the flag from isAnySubscriptionPurchased.
     */
    suspend fun loadLessonsData() {
        lessonsData.value = Pair(repository.execute(true), isAnySubscriptionPurchased())
    }


    override fun onBookmarkUpdated(id: String, isSelected: Boolean) {
        // Does nothing until the first load. An unknown id changes no lesson, but the pair is
        // still re-emitted.
        lessonsData.value?.let {
            it.first.find { lesson -> lesson.id == id }?.isBookmarked = isSelected
            lessonsData.value = it
        }
    }

    override fun onProgressUpdated(id: String, percentProgress: Float, wasComplete: Boolean) {
        // Only lesson ids carry progress
        if (!id.startsWith("l")) {
            return
        }
        super.onProgressUpdated(id, percentProgress, wasComplete)

        lessonsData.value?.let {
            // Observers are notified only when setBookmarkState reports a change.
            if (setBookmarkState(it.first, id, percentProgress, wasComplete)) {
                lessonsData.value = it
            }
        }
    }
}
