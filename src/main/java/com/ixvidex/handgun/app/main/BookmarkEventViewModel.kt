/*
 * Exposes one observable bookmark event, an id paired with a selection flag, next to a bookmark
 * repository.
 */
package com.ixvidex.handgun.app.main

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import repository.BookmarkRepository

class BookmarkEventViewModel(val bookmarkRepository: BookmarkRepository) : BaseViewModel() {

    val bookmarkEvent: MutableLiveData<Pair<String, Boolean>?> = MutableLiveData()
}
