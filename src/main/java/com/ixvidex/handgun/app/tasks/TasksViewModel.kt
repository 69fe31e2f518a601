/*
 * Keeps a live list of task bookmarks current: a bookmark count change reloads it through the use
 * case, while bookmark and progress updates edit the loaded list in place and republish it.
 */
package app.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.domain.usecase.GetTasksListUseCase
import domain.models.Bookmark
import kotlinx.coroutines.launch

class TasksViewModel(val taskRepository: GetTasksListUseCase) : BaseBookmarkViewModel() {

    val tasks = MutableLiveData<List<Bookmark>>()

    override fun onBookmarksCountChanged() {
        viewModelScope.launch(launchContext) {
            loadTasks()
        }
    }

    /**
     * Loads the tasks, with their purchases and bookmarks, and pushes them to [tasks].
     */
    suspend fun loadTasks() {
        tasks.postValue(taskRepository.execute(true, true))
    }

    override fun onBookmarkUpdated(id: String, isSelected: Boolean) {
        // Updates that arrive before the first load are dropped.
        val tasks = tasks.value ?: return
        val task = tasks.firstOrNull { it.id == id }
        task?.isBookmarked = isSelected
        // Reassigning the same list notifies observers of the in-place edit.
        this.tasks.value = tasks
    }

    override fun onProgressUpdated(id: String, percentProgress: Float, wasComplete: Boolean) {
        // Only ids starting with t are handled here, even by the base class.
        if (!id.startsWith("t")) return
        super.onProgressUpdated(id, percentProgress, wasComplete)

        val tasks = tasks.value ?: return
        val dirty = setBookmarkState(tasks, id, percentProgress, wasComplete)
        if (dirty)
            this.tasks.value = tasks
    }
}
