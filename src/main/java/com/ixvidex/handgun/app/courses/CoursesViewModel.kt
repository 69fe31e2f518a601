package com.ixvidex.handgun.app.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import o4.ItemsViewModel
import t6.CoursesRepository
import x6.CourseItem

class CoursesViewModel(
    private val coursesRepository: CoursesRepository
) : ItemsViewModel() {

    val coursesLiveData = MutableLiveData<Pair<List<CourseItem>, Boolean>>()

    override fun loadData() {
        viewModelScope.launch(dispatcher) {
            val courseItems = coursesRepository.fetchCourses()
            // The fetched list is paired with the result of hasUpdates(), read after the fetch.
            coursesLiveData.value = (courseItems to hasUpdates())
        }
    }

    override fun setBookmarked(id: String, bookmarked: Boolean) {
        coursesLiveData.value?.let {
            val courseItem = it.first.firstOrNull { item -> item.id == id }
            courseItem?.bookmarked = bookmarked
            coursesLiveData.value = it
        }
    }

    override fun updateProgress(id: String, progress: Float, completed: Boolean) {
        // Only ids starting with "c" are handled here. Other ids return before the base class sees
        // them.
        if (!id.startsWith("c"))
            return
        super.updateProgress(id, progress, completed)
        coursesLiveData.value?.run {
            // Observers are re-notified only when the list reports that an item changed.
            if (first.updateProgress(id, progress, completed))
                coursesLiveData.value = this
        }
    }

}
