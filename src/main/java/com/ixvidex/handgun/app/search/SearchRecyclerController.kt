/*
 * Builds an Epoxy list from an offer set. It adds one header model with per-group counts and
 * selection flags, then one content item model per offer in the groups that are shown. Header and
 * item clicks go to the SubscriptionEvents listener given through setListener. That listener is
 * read only inside click handlers and the companion functions, so it must be set before any click.
 */
package com.ixvidex.handgun.app.search

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import app.billing.events.SubscriptionEvents
import domain.types.AccessState
import types.ItemType
import domain.types.PurchaseType
import domain.base.BaseModel
import com.ixvidex.handgun.app.search.header.SearchHeaderModel_
import ui.content.ContentItemModel_
import app.offers.OfferSet as SearchUIModel

class SearchRecyclerController() : TypedEpoxyController<SearchUIModel>() {

    /**
     * It is lateinit, so reading it before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: SubscriptionEvents

    fun setListener(listener: SubscriptionEvents) {
        this.listener = listener
    }

    override fun buildModels(model: SearchUIModel) {
        add(SearchHeaderModel_().apply {
            id("search_header")

            // Counts always come from the full lists, whatever filters are on.
            monthlyCount(model.monthlyOffers.size)
            annualCount(model.annualOffers.size)
            lifetimeCount(model.lifetimeOffers.size)
            trialCount(model.trialOffers.size)

            monthlySelected(model.hasMonthly)
            annualSelected(model.hasAnnual)
            lifetimeSelected(model.hasLifetime)
            trialSelected(model.hasTrial)

            // In the fragment, startBilling toggles monthly, refreshPurchases annual, endBilling
            // lifetime and restorePurchases trial.
            onStart { this@SearchRecyclerController.listener.startBilling() }
            onNext { this@SearchRecyclerController.listener.refreshPurchases() }
            onBack { this@SearchRecyclerController.listener.endBilling() }

            onRestore { this@SearchRecyclerController.listener.restorePurchases() }
        })

        // With no filter selected every group is shown.
        if (model.hasMonthly || model.hasAnnual || model.hasLifetime || model.hasTrial) {
            // Groups are always added in the order monthly, annual, lifetime, trial. For example,
            // with annual and trial selected, the annual items come first, then the trial items.
            if (model.hasMonthly) populateModels(model.monthlyOffers, model.isLoaded)
            if (model.hasAnnual) populateModels(model.annualOffers, model.isLoaded)
            if (model.hasLifetime) populateModels(model.lifetimeOffers, model.isLoaded)
            if (model.hasTrial) populateModels(model.trialOffers, model.isLoaded)
        } else {
            populateModels(model.monthlyOffers, model.isLoaded)
            populateModels(model.annualOffers, model.isLoaded)
            populateModels(model.lifetimeOffers, model.isLoaded)
            populateModels(model.trialOffers, model.isLoaded)
        }
    }

    private fun populateModels(items: List<BaseModel>, isLoaded: Boolean) {
        items.forEach { item ->
            ContentItemModel_().apply {
                id(item.id)

                title = item.title
                progress = item.duration

                // A missing technicalInfo or a null list both give an empty list.
                levels = item.technicalInfo?.levels.orEmpty()
                locations = item.technicalInfo?.locations.orEmpty()

                // This throws if an item has no preview image, so each item needs at least one.
                imagePreview = item.imagePreviews[0]

                // The when covers every ItemType, so adding a type fails to compile until it gets
                // a label.
                typeLabelResId = when (item.type) {
                    ItemType.Course -> 2132017718
                    ItemType.Lesson -> 2132017745
                    ItemType.Drill -> 2132017722
                    ItemType.Task -> 2132017797
                }

                bookmarked = item.isBookmarked
                isAvailable = item.accessState == AccessState.Available

                // When isLoaded is true, every item is marked Free regardless of its own purchase
                // type. Otherwise, the item's own type is used.
                purchaseType = if (isLoaded) PurchaseType.Free else item.purchaseType

                onBookmarkClickListener = View.OnClickListener {
                    // This passes the negated bookmark flag of the item as it was when the models
                    // were built, that is, the state to switch to.
                    this@SearchRecyclerController.listener.putFlag(item.id, !item.isBookmarked)
                }

                onRootClickListener = View.OnClickListener {
                    // A tap anywhere on the item passes its id and type to storeReceipt.
                    this@SearchRecyclerController.listener.storeReceipt(item.id, item.type)
                }
            }.addTo(this)
        }
    }

    // The header's filter callbacks as static entry points, the form in which the R8-merged click
    // listeners of app/questionnaire (Start, Back, Next) reach them.
    companion object {
        /**
         * Each function reads the given controller's listener directly, so setListener must
         * already have been called on that controller.
         */
        @JvmStatic fun onToggleFClick(controller: SearchRecyclerController, view: View) = controller.listener.startBilling()
        @JvmStatic fun onToggleGClick(controller: SearchRecyclerController, view: View) = controller.listener.endBilling()
        @JvmStatic fun onToggleIClick(controller: SearchRecyclerController, view: View) = controller.listener.refreshPurchases()
    }
}
