package com.ixvidex.handgun.app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.LessonItem
import com.google.android.play.core.appupdate.d_2
import kotlinx.coroutines.launch
import logging.Logger
import models.SearchResult
import repository.HomeRepository
import viewmodel.BaseHomeViewModel

class HomeViewModel(
    private val repository: HomeRepository
) : BaseHomeViewModel() {

    val homeData = MutableLiveData<SearchResult?>()

    companion object {
        // The first letter of a model's id tells which list holds the model.
        @JvmStatic
        fun findModelById(homeData: SearchResult, id: String): LessonItem? {
            // Only the prefix is checked, so an id with any other first letter, including an empty
            // id, returns null.
            return if (id.startsWith("d")) {
                homeData.drills.find { it.id == id }
            } else if (id.startsWith("l")) {
                homeData.lessons.find { it.id == id }
            } else if (id.startsWith("c")) {
                homeData.courses.find { it.id == id }
            } else if (id.startsWith("t")) {
                homeData.trainings.find { it.id == id }
            } else {
                null
            }
        }
    }

    override fun updateBookmarks() {
        Logger.tree.debug("updateBookmarks: ")
        loadHomeData()
    }

    override fun updateModelsAfterBookmarksChanged(id: String, selected: Boolean) {
        Logger.tree.debug("updateModelsAfterBookmarksChanged id $id selected $selected")
        // Changes the model in place, then re-posts the same object so observers run. A missing id
        // or no data changes nothing.
        homeData.value?.let { data ->
            findModelById(data, id)?.selected = selected
            homeData.value = data
        }
    }

    override fun updateModelsAfterProgressChanged(id: String, progress: Float, completed: Boolean) {
        super.updateModelsAfterProgressChanged(id, progress, completed)
        homeData.value?.let { data ->
            findModelById(data, id)?.let { model ->
                model.progress.value = progress
                model.progress.completed = completed
                // The lists follow the declaration order of the model type's constants.
                val list = (when (model.type.ordinal) {
                    0 -> data.courses
                    1 -> data.lessons
                    2 -> data.drills
                    3 -> data.trainings
                    else -> throw NoWhenBranchMatchedException()
                }) as MutableList<LessonItem>
                list.sortWith(d_2.I)
                // The index is taken after sorting, so it gives the model's new place in its list.
                data.position = Pair(model.type, list.indexOf(model))
                homeData.value = data
            }
        }
    }

    fun loadHomeData() {
        Logger.tree.debug("getHomeData: ")
        viewModelScope.launch(launchContext) {
            val data = repository.getHomeData()
            Logger.tree.debug("getHomeData: execute")

            // Set before posting so observers never see data without its bookmark flag.
            data.hasBookmarks = loadHasBookmarks()
            homeData.value = data
        }
    }
}
