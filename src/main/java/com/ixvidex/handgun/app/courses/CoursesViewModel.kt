/*
 * Publishes the course list paired with a subscription flag and keeps it current. A change in the
 * bookmark count reloads the whole list on the dispatcher. Bookmark and progress updates instead
 * edit the held items in place and republish the same pair.
 */
package app.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.domain.usecase.GetCoursesListUseCase
import domain.models.CourseDomainModel
import kotlinx.coroutines.launch

class CoursesViewModel(
    private val getCoursesListUseCase: GetCoursesListUseCase
) : BaseBookmarkViewModel() {

    val coursesData = MutableLiveData<Pair<List<CourseDomainModel>, Boolean>>()

    override fun onBookmarksCountChanged() {
        viewModelScope.launch(dispatcher) {
            loadCourses()
        }
    }

    suspend fun loadCourses() {
        val courseItems = getCoursesListUseCase.execute(true)
        // The fetched list is paired with the subscription flag, read after the fetch.
        coursesData.value = (courseItems to isAnySubscriptionPurchased())
    }

    override fun onBookmarkUpdated(id: String, isSelected: Boolean) {
        coursesData.value?.let {
            val courseItem = it.first.firstOrNull { item -> item.id == id }
            courseItem?.isBookmarked = isSelected
            coursesData.value = it
        }
    }

    override fun onProgressUpdated(id: String, percentProgress: Float, wasComplete: Boolean) {
        // Only ids starting with "c" are handled here; other ids return before the base class sees
        // them.
        if (!id.startsWith("c"))
            return
        super.onProgressUpdated(id, percentProgress, wasComplete)
        coursesData.value?.run {
            // Observers are notified only when setBookmarkState reports a change.
            if (setBookmarkState(first, id, percentProgress, wasComplete))
                coursesData.value = this
        }
    }

}
