package com.ixvidex.handgun.app.lessons

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.ItemViewModel
import kotlinx.coroutines.launch
import model.Lesson
import repository.LessonRepository

class LessonsViewModel(val repository: LessonRepository) : ItemViewModel() {
    val lessonsState: MutableLiveData<Pair<List<Lesson>, Boolean>?> =
            MutableLiveData()

    override fun refresh() {
        viewModelScope.launch(exceptionHandler) {
            // Both parts are computed before the assignment, so a failure in either goes to
            // exceptionHandler and leaves the previous state in place.
            lessonsState.value = Pair(repository.getLessons(), isSubscribed())
        }
    }


    override fun setItemChecked(id: String, checked: Boolean) {
        lessonsState.value?.let {
            it.first.find { lesson -> lesson.id == id }?.checked = checked
            // Reassigning the same Pair makes observers see the in-place change; an unknown id
            // still triggers an update.
            lessonsState.value = it
        }
    }

    override fun onProgressChanged(id: String, progress: Float, finished: Boolean) {
        // Only lesson ids carry progress
        if (!id.startsWith("l")) {
            return
        }
        // The parent handler only runs for ids starting with "l".
        super.onProgressChanged(id, progress, finished)

        lessonsState.value?.let {
            // Observers are notified only when updateProgress reports a change.
            if (it.first.updateProgress(id, progress, finished)) {
                lessonsState.value = it
            }
        }
    }
}
