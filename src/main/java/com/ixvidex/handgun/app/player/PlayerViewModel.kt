/*
 * Exposes a nullable player state through LiveData. It is backed by player, progress and track
 * repositories, a bookmark store and a coroutine scope manager, and the bookmark store and track
 * repository stay private.
 */
package com.ixvidex.handgun.app.player

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import coroutine.CoroutineScopeManager
import playback.PlayerState
import repository.BookmarkStore
import repository.PlayerRepository
import repository.ProgressRepository
import repository.TrackRepository

class PlayerViewModel(
        val playerRepository: PlayerRepository,
        val progressRepository: ProgressRepository,
        private val bookmarkRepository: BookmarkStore,
        private val trackRepository: TrackRepository,
        val coroutineScopeManager: CoroutineScopeManager) :
        BaseViewModel() {

    val playerState: MutableLiveData<PlayerState?> = MutableLiveData()
}
