package com.ixvidex.handgun.app.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseListViewModel
import kotlinx.coroutines.launch
import model.TaskItem
import repository.TaskRepository

class TasksViewModel(val taskRepository: TaskRepository) : BaseListViewModel() {

    val tasksState = MutableLiveData<List<TaskItem>>()

    /**
     * Loads the tasks and pushes them to [tasksState].
     */
    override fun loadTasks() {
        viewModelScope.launch(launchContext) {
            tasksState.postValue(taskRepository.getTasks())
        }
    }

    override fun setSelected(itemId: String, checked: Boolean) {
        val tasks = tasksState.value ?: return
        val task = tasks.firstOrNull { it.id == itemId }
        task?.selected = checked
        // Reassigns the same mutated list so observers see the change; setValue must be called on
        // the main thread.
        tasksState.value = tasks
    }

    override fun updateProgress(subjectId: String, chapterId: Float, progress: Boolean) {
        // Ids not starting with "t" are ignored entirely, including the base-class update.
        if (!subjectId.startsWith("t")) return
        super.updateProgress(subjectId, chapterId, progress)

        val tasks = tasksState.value ?: return
        val dirty = applyProgress(tasks, subjectId, chapterId, progress)
        if (dirty)
            tasksState.value = tasks
    }
}
