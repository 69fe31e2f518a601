/*
 * Shows search results as offers in four groups, with a header of filter toggles and an
 * empty-state view. The query in the activity-scoped view model drives viewModel.search. The
 * resulting offer set is observed once the view exists, handed to the recycler controller, and
 * used to decide whether searchNoItems shows. The fragment is the controller's listener, so header
 * taps come back as SubscriptionEvents calls, which flip the view model's show flags and copy them
 * into the current offer set.
 */
package com.ixvidex.handgun.app.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ixvidex.handgun.R
import app.base.BaseBookmarkViewModel
import app.billing.events.SubscriptionEvents
import com.ixvidex.handgun.app.databinding.FragmentSearchBinding
import logging.AppLogger
import app.main.helpers.SearchViewModel
import app.ui.BaseHiltFragment
import app.search.SearchResultsViewModel
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.hide
import app.ui3.show
import app.ui3.viewBinding
import app.offers.OfferSet as SearchUIModel

class SearchFragment : BaseHiltFragment(R.layout.fragment_search), SubscriptionEvents {


    /**
     * Scoped to this fragment; it holds the offer set, the failure event, the four show flags and
     * search, and also serves as the bookmark view model.
     */
    private val viewModel by viewModels<SearchResultsViewModel>()

    /**
     * Scoped to the activity, so the query it holds is shared beyond this fragment.
     */
    private val sharedViewModel by activityViewModels<SearchViewModel>()

    val binding by viewBinding(FragmentSearchBinding::bind)

    private val recyclerController = SearchRecyclerController()

    override fun getBookmarkViewModel(): BaseBookmarkViewModel {
        return viewModel
    }

    override fun getSnackbarContainer(): ViewGroup {
        return binding.root
    }


    // Each toggle flips the filter flag and republishes the current results with it.
    override fun startBilling() {
        with(viewModel) {
            // If no offer set has arrived yet, only the flag flips and nothing is written into a
            // set here.
            showMonthly = !showMonthly
            offerSet.value?.let {
                it.hasMonthly = showMonthly
                offerSet.value = it
            }
        }
    }

    override fun endBilling() {
        with(viewModel) {
            showLifetime = !showLifetime
            offerSet.value?.let {
                it.hasLifetime = showLifetime
                offerSet.value = it
            }
        }
    }

    override fun restorePurchases() {
        with(viewModel) {
            showTrial = !showTrial
            offerSet.value?.let {
                it.hasTrial = showTrial
                offerSet.value = it
            }
        }
    }

    override fun refreshPurchases() {
        with(viewModel) {
            showAnnual = !showAnnual
            offerSet.value?.let {
                it.hasAnnual = showAnnual
                offerSet.value = it
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeFragmentNullable(sharedViewModel.query, ::onSearchKeyChanged)

        observeFragmentNullable(viewModel.offerSet, ::onSearchResultsReceived)

        observeWithOwner(viewModel.failureEvent, ::showFailure)

        // The controller reads this listener only when a click runs, so it is set before the first
        // result can be shown.
        recyclerController.setListener(this)

        with(binding) {
            recyclerView.setController(recyclerController)
        }

        // When the view is restored from saved state, the current query is searched again through
        // onLanguageChanged.
        if (savedInstanceState != null) {
            onLanguageChanged()
        }
    }

    private fun onSearchKeyChanged(text: String) {
        AppLogger.log("onSearchKeyChanged: text $text")
        viewModel.search(text)
    }

    private fun onSearchResultsReceived(items: SearchUIModel) {
        AppLogger.log("onSearchResultsReceived: ")
        recyclerController.setData(items)

        // The empty state looks at all four lists, not just the selected ones: with only the
        // monthly filter on, 0 monthly and 3 annual offers, searchNoItems stays hidden while the
        // list shows just the header.
        if (!items.monthlyOffers.isEmpty() ||
            !items.annualOffers.isEmpty() ||
            !items.lifetimeOffers.isEmpty() ||
            !items.trialOffers.isEmpty()
        ) {
            if (binding.searchNoItems.visibility == View.VISIBLE) {
                binding.searchNoItems.hide()
            }
        } else {
            binding.searchNoItems.show()
        }
    }


    /**
     * A null query starts no search.
     */
    override fun onLanguageChanged() {
        sharedViewModel.query.apply {
            AppLogger.log("requestInitialData: value $value ")
            value?.let(viewModel::search)
        }
    }

}
