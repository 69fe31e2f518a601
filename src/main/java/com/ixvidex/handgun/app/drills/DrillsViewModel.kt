/*
 * Loads drills on the dispatcher and publishes them paired with hasUpdates(). It then keeps that
 * list current by editing the held items on bookmark and progress events and republishing the same
 * pair.
 */
package com.ixvidex.handgun.app.drills

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import o4.ItemsViewModel
import ql.Logger
import t6.DrillsRepository
import x6.DrillItem

class DrillsViewModel(
    private val drillsRepository: DrillsRepository
) : ItemsViewModel() {

    val drillsLiveData = MutableLiveData<Pair<List<DrillItem>, Boolean>>()

    override fun loadData() {
        fetchDrillsData()
    }

    override fun setBookmarked(id: String, bookmarked: Boolean) {
        drillsLiveData.value?.let {
            val drillItem = it.first.firstOrNull { item -> item.id == id }
            drillItem?.bookmarked = bookmarked
            drillsLiveData.value = it
        }
    }

    override fun updateProgress(id: String, progress: Float, completed: Boolean) {
        // Only ids starting with "d" are drill progress; other ids skip both the base update and
        // the list.
        if (!id.startsWith("d"))
            return
        super.updateProgress(id, progress, completed)
        drillsLiveData.value?.run {
            // The list extension reports whether an item changed, and observers are notified only
            // then.
            if (first.updateProgress(id, progress, completed))
                drillsLiveData.value = this
        }
    }

    fun fetchDrillsData() {
        Logger.d("getDrillsData: ")
        viewModelScope.launch(dispatcher) {
            val drillItems = drillsRepository.fetchDrills(isFetch = true)
            Logger.d("getDrillsData: execute")
            // hasUpdates() is read only after the fetch returns.
            drillsLiveData.value = (drillItems to hasUpdates())
        }
    }

}
