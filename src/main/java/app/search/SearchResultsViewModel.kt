package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.domain.usecase.SearchDataUseCase
import app.offers.OfferSet
import kotlinx.coroutines.launch

/**
 * Search results for the shared query: courses, lessons, drills and tasks (the set's monthly,
 * annual, lifetime and trial groups), with the four filter flags the fragment toggles.
 */
class SearchResultsViewModel(
    private val searchDataUseCase: SearchDataUseCase
) : BaseBookmarkViewModel() {

    val offerSet = MutableLiveData<OfferSet>()

    var showMonthly = false
    var showAnnual = false
    var showLifetime = false
    var showTrial = false

    private var lastQuery: String? = null

    fun search(query: String) {
        lastQuery = query
        viewModelScope.launch(dispatcher) {
            val data = searchDataUseCase.searchData(query)
            // With a subscription every item shows as free.
            val isSubscribed = isAnySubscriptionPurchased()
            offerSet.value = OfferSet().apply {
                monthlyOffers = data.coursesList
                annualOffers = data.lessonsList
                lifetimeOffers = data.drillsList
                trialOffers = data.tasksList
                hasMonthly = showMonthly
                hasAnnual = showAnnual
                hasLifetime = showLifetime
                hasTrial = showTrial
                isLoaded = isSubscribed
            }
        }
    }

    override fun onBookmarksCountChanged() {
        lastQuery?.let(::search)
    }

    override fun onBookmarkUpdated(id: String, isSelected: Boolean) {
        offerSet.value?.let {
            (it.monthlyOffers + it.annualOffers + it.lifetimeOffers + it.trialOffers)
                .firstOrNull { item -> item.id == id }?.isBookmarked = isSelected
            offerSet.value = it
        }
    }
}
