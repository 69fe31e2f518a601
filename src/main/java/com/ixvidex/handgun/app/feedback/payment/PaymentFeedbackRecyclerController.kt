/*
 * Builds an Epoxy list for the payment feedback screen: one purchase-option row per offer, then a
 * single divider, then one feature row per feature. Each offer row gets the first offer's price as
 * its baseline. Each row's position style comes from its index and its list's size. Taps reach the
 * two constructor callbacks, either through the row click listeners set in buildModels or through
 * the static companion entry points, which take the controller explicitly. The private extensions
 * at the end map this controller's attribute names onto the generated builders' setters.
 */
package com.ixvidex.handgun.app.feedback.payment

import com.airbnb.epoxy.Typed2EpoxyController
import com.ixvidex.handgun.R
import app.offers.FeedbackOfferModel
import app.offers.PaymentFeatureUIModel as PaymentFeatureModel
import app.paywall.pricing.FeatureModelBuilder
import app.paywall.pricing.OrderType
import app.paywall.pricing.divider as dividerRow
import app.paywall.pricing.feature as featureRow
import purchase.feedback.PurchaseOptionModelBuilder
import purchase.feedback.purchaseOption as feedbackSelectOfferRow
import android.view.View

class PaymentFeedbackRecyclerController(
    private val onOfferClick: (String) -> Unit,
    private val onFeatureClick: (Int) -> Unit
) : Typed2EpoxyController<List<FeedbackOfferModel>, List<PaymentFeatureModel>>() {

    /**
     * Needs a non-empty offers list, because first() throws NoSuchElementException on an empty
     * one. Row ids must stay unique: offer rows use offerId, the divider uses the fixed 0, and
     * feature rows use their title, so two features with the same title would share an id.
     */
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
                // The call is qualified so that it reaches the constructor callback and not the
                // builder extension of the same name. A null offerId is passed on as an empty
                // string.
                onOfferClick { _ ->
                    this@PaymentFeedbackRecyclerController.onOfferClick(it.offerId.orEmpty())
                }
            }
        }

        dividerRow {
            id(0)
            dividerDrawable(R.drawable.divider_margins_sixteen)
        }

        features.forEachIndexed { index, it ->
            featureRow {
                id(it.title)
                title(it.title)
                description(it.description)
                iconRes(it.icon)
                iconBgTint(it.iconBgTint)
                orderType(OrderType.fromPosition(index, features.size))
                // The index is captured when the models are built, so the callback gets the row's
                // position within features, not its adapter position, which counts the offer rows
                // and the divider.
                onClickListener { _ ->
                    this@PaymentFeedbackRecyclerController.onFeatureClick(index)
                }
            }
        }
    }

    companion object {
        /** What RecyclerItemClickListener hands on: the tapped offer row. */
        @JvmStatic
        fun onOfferClicked(controller: PaymentFeedbackRecyclerController, offer: FeedbackOfferModel, view: View) =
            controller.onOfferClick(offer.offerId.orEmpty())

        /** What RecyclerPositionClickListener hands on: the tapped feature row's position. */
        @JvmStatic
        fun onFeatureClicked(controller: PaymentFeedbackRecyclerController, position: Int, view: View) =
            controller.onFeatureClick(position)
    }
}

// The row attributes under the names this controller sets them by.
private fun PurchaseOptionModelBuilder.offerId(offerId: String?) = payId(offerId.orEmpty())
private fun PurchaseOptionModelBuilder.offerPrice(price: Double) = price(price)
private fun PurchaseOptionModelBuilder.maxPrice(maxPrice: Double) = baseFeedbackPrice(maxPrice)
private fun PurchaseOptionModelBuilder.selectedIndex(count: Int) = feedbacksCount(count)
private fun PurchaseOptionModelBuilder.isChecked(checked: Boolean) = selected(checked)
/**
 * The listener is set on the row's root click slot, so the whole row responds to a tap, not just
 * one child view.
 */
private fun PurchaseOptionModelBuilder.onOfferClick(listener: View.OnClickListener) = onRootClickListener(listener)
private fun FeatureModelBuilder.title(title: String?) = featureTitle(title)
private fun FeatureModelBuilder.description(description: String?) = featureDescription(description)
/**
 * For example, the second of three offers calls calculate(1, 3). The divider is not counted, so
 * offers and features are each placed within their own list.
 */
private fun OrderType.Companion.fromPosition(index: Int, size: Int) = calculate(index, size)
