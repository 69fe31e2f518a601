package com.ixvidex.handgun.app.feedback.payment

import com.airbnb.epoxy.Typed2EpoxyController
import com.ixvidex.handgun.R
import app.offers.FeedbackOfferModel
import app.offers.PaymentFeatureUIModel as PaymentFeatureModel
import app.paywall.pricing.OrderType
import app.paywall.pricing.divider as dividerRow
import app.paywall.pricing.feature as featureRow
import purchase.feedback.purchaseOption as feedbackSelectOfferRow

class PaymentFeedbackRecyclerController(
    private val onOfferClick: (String) -> Unit,
    private val onFeatureClick: (Int) -> Unit
) : Typed2EpoxyController<List<FeedbackOfferModel>, List<PaymentFeatureModel>>() {

    override fun buildModels(offers: List<FeedbackOfferModel>, features: List<PaymentFeatureModel>) {
        // The first offer's price serves as the reference price for every row
        val maxPrice = offers.first().price

        offers.forEachIndexed { index, it ->
            feedbackSelectOfferRow {
                id(it.offerId)
                payId(it.offerId.orEmpty())
                price(it.price)
                baseFeedbackPrice(maxPrice)
                currencyCode(it.currencyCode)
                feedbacksCount(it.selectedIndex)
                selected(it.isChecked)
                orderType(OrderType.calculate(index, offers.size))
                onRootClickListener { _ ->
                    this@PaymentFeedbackRecyclerController.onOfferClick(it.offerId.orEmpty())
                }
            }
        }

        dividerRow {
            // Only one divider is built per pass, so a fixed id cannot collide with other
            // dividers.
            id(0)
            dividerDrawable(R.drawable.divider_margins_sixteen)
        }

        features.forEachIndexed { index, it ->
            featureRow {
                // The title doubles as the Epoxy id, so feature titles must be distinct.
                id(it.title)
                featureTitle(it.title)
                featureDescription(it.description)
                iconRes(it.icon)
                iconBgTint(it.iconBgTint)
                orderType(OrderType.calculate(index, features.size))
                onClickListener { _ ->
                    this@PaymentFeedbackRecyclerController.onFeatureClick(index)
                }
            }
        }
    }
}
