/*
 * Runs searches through the repository and publishes each result as a SearchState that also
 * carries the four filter flags and whether the user is subscribed. The last key is remembered so
 * refresh can repeat it. Checking an item changes it inside the current state, and then that state
 * is re-emitted.
 */
package com.ixvidex.handgun.app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.ItemViewModel
import kotlinx.coroutines.launch
import repository.SearchRepository
import ui.SearchState

class SearchViewModel(val searchRepository: SearchRepository) : ItemViewModel() {
    val searchResults: MutableLiveData<SearchState?> = MutableLiveData()
    /**
     * Stays null until the first search, so refresh does nothing before then.
     */
    var searchKey: String? = null

    /**
     * These four flags are copied into each new SearchState when a search runs. A later change
     * shows only after the next search or refresh.
     */
    var searchTitles: Boolean = false
    var searchTags: Boolean = false
    var searchLevels: Boolean = false
    var searchAuthors: Boolean = false

    override fun refresh() {
        searchKey?.let { findBySearchKey(it) }
    }

    fun findBySearchKey(key: String) {
        searchKey = key

        // Failures go to the base exceptionHandler, and searchResults keeps its previous value.
        viewModelScope.launch(exceptionHandler) {
            val result = searchRepository.search(key)
            val searchState = SearchState().apply {
                hasResults = isSubscribed()
                categories = result.categories
                lessons = result.lessons
                authors = result.authors
                tags = result.tags
                this.searchTitles = this@SearchViewModel.searchTitles
                this.searchTags = this@SearchViewModel.searchTags
                this.searchLevels = this@SearchViewModel.searchLevels
                this.searchAuthors = this@SearchViewModel.searchAuthors
            }
            searchResults.value = searchState
        }
    }

    override fun setItemChecked(id: String, checked: Boolean) {
        searchResults.value?.let {
            // The id prefix tells which result list holds the item
            when {
                id.startsWith("d") -> it.authors.find { author -> author.id == id }?.checked =
                        checked
                id.startsWith("l") -> it.lessons.find { lesson -> lesson.id == id }?.checked =
                        checked
                id.startsWith("c") -> it.categories.find { category -> category.id == id }?.checked =
                        checked
                id.startsWith("t") -> it.tags.find { tag -> tag.id == id }?.checked = checked
            }
            searchResults.value = it
        }

    }


}
