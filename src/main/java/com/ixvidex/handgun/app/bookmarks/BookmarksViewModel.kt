/*
 * Keeps a lesson list paired with a flag, and changes the bookmark flag of one lesson in place
 * when asked.
 */
package com.ixvidex.handgun.app.bookmarks

import androidx.lifecycle.MutableLiveData
import o4.ItemsViewModel
import t6.BookmarksRepository
import y6.LessonItem

class BookmarksViewModel(
    private val bookmarksRepository: BookmarksRepository
) : ItemsViewModel() {

    val bookmarksLiveData = MutableLiveData<Pair<List<LessonItem>, Boolean>>()

    override fun setBookmarked(id: String, bookmarked: Boolean) {
        bookmarksLiveData.value?.let {
            val modelLessonItem = it.first.firstOrNull { item -> item.id == id }
            modelLessonItem?.bookmarked = bookmarked
            // Setting the same pair again makes observers see the change made in place.
            bookmarksLiveData.value = it
        }
    }

}
