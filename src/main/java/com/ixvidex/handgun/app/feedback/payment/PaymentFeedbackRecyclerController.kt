package com.ixvidex.handgun.app.feedback.payment

import com.airbnb.epoxy.Typed2EpoxyController
import com.ixvidex.handgun.R
import offerrows.feedbackSelectOfferRow
import app.offers.FeedbackOfferModel
import app.offers.PaymentFeatureModel
import rows.FeatureRow.Source
import rows.OrderType
import rows.dividerRow
import rows.featureRow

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
                offerId(it.offerId)
                offerPrice(it.price)
                maxPrice(maxPrice)
                currencyCode(it.currencyCode)
                selectedIndex(it.selectedIndex)
                isChecked(it.isChecked)
                orderType(OrderType.fromPosition(index, offers.size))
                onOfferClick { _ ->
                    this@PaymentFeedbackRecyclerController.onOfferClick(it.offerId)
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
                title(it.title)
                description(it.description)
                iconRes(it.icon)
                iconBgTint(it.iconBgTint)
                orderType(OrderType.fromPosition(index, features.size))
                featureLocation(Source.Feedback)
                onClickListener { _ ->
                    onFeatureClick(index)
                }
            }
        }
    }
}
