/*
 * Keeps GoodJob items paired with a flag, plus a finished signal, and marks items done in place
 * when a check changes.
 */
package com.ixvidex.handgun.app.player.goodjob

import androidx.lifecycle.MutableLiveData
import base.ItemViewModel
import model.GoodJob
import repository.GoodJobRepository

class GoodJobVewModel(val goodJobRepository: GoodJobRepository) : ItemViewModel() {
    val goodJobs: MutableLiveData<Pair<List<GoodJob>, Boolean>?> = MutableLiveData()
    val finished: MutableLiveData<Boolean?> = MutableLiveData()

    override fun setItemChecked(id: String, checked: Boolean) {
        // Does nothing before goodJobs is set. The same pair is assigned again so that observers
        // redraw after the in-place change.
        goodJobs.value?.let {
            it.first.find { goodJob -> goodJob.id == id }?.done = checked
            goodJobs.value = it
        }
    }
}
