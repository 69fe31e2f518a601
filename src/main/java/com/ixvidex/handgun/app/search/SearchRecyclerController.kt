package com.ixvidex.handgun.app.search

import com.airbnb.epoxy.TypedEpoxyController
import app.billing.events.SubscriptionEvents
import domain.types.AccessState
import types.ItemType
import domain.types.PurchaseType
import domain.base.BaseModel
import com.ixvidex.handgun.app.search.header.SearchHeaderModel
import com.ixvidex.handgun.app.ui.content.ContentItemModel
import com.ixvidex.handgun.domain.models.ui.SearchUIModel

class SearchRecyclerController() : TypedEpoxyController<SearchUIModel>() {

    /**
     * This is read only inside click callbacks, so setListener must run before the first click.
     */
    private lateinit var listener: SubscriptionEvents

    fun setListener(listener: SubscriptionEvents) {
        this.listener = listener
    }

    override fun buildModels(model: SearchUIModel) {
        add(SearchHeaderModel().apply {
            reset()

            monthlyCount(model.monthlyOffers.size)
            annualCount(model.annualOffers.size)
            lifetimeCount(model.lifetimeOffers.size)
            trialCount(model.trialOffers.size)

            monthlySelected(model.hasMonthly)
            annualSelected(model.hasAnnual)
            lifetimeSelected(model.hasLifetime)
            trialSelected(model.hasTrial)

            // Header callbacks toggle filters: start toggles monthly, next toggles annual, back
            // toggles lifetime, restore toggles trial.
            onStart { listener.startBilling() }
            onNext { listener.refreshPurchases() }
            onBack { listener.endBilling() }

            onRestore { listener.restorePurchases() }
        })

        // With no filter selected every group is shown.
        if (model.hasMonthly || model.hasAnnual || model.hasLifetime || model.hasTrial) {
            // Groups are always added in this order: monthly, annual, lifetime, trial.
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
            ContentItemModel().apply {
                // Ids must be unique across every group shown in one build.
                id(item.id)

                title(item.title)
                price(item.price)

                item.technicalInfo.let {
                    badgeIds(it.badgeIds)
                    rating(it.count)
                }

                // This throws if an item has no features, so each item needs at least one.
                subtitle(item.features[0])

                // The when covers every ItemType, so adding a type fails to compile until it gets
                // an icon.
                iconRes(
                    when (item.itemType) {
                        ItemType.LifetimePayment -> 2132017718
                        ItemType.RegularPayment -> 2132017745
                        ItemType.TrialPayment -> 2132017722
                        ItemType.Subscription -> 2132017797
                    }
                )

                selected(item.isEnabled)
                available(item.accessState == AccessState.Available)

                // Once loaded, every item shows as free, whatever its own purchase type.
                purchaseType(if (isLoaded) PurchaseType.Free else item.purchaseType)

                onPrimaryClick {
                    // This sends the inverse of the current state. The selection changes only when
                    // new data is set.
                    listener.putFlag(item.id, !item.isEnabled)
                }

                onSecondaryClick {
                    listener.storeReceipt(item.id, item.itemType)
                }
            }.addTo(this)
        }
    }
}
