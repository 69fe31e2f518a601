/*
 * Builds the paywall list: one pricing row per offer, then a spacer, then one row per feature,
 * rebuilt by Epoxy each time setData receives new lists. Each row's position within its group
 * comes from OrderType.calculate. Tapping an offer row reports its id to the activity's callback,
 * which updates the selection and sets the data again.
 */
package com.ixvidex.handgun.app.payment

import android.view.View
import app.offers.PaymentFeatureUIModel as PaymentFeatureModel
import app.offers.SubscriptionOfferModel
import app.paywall.pricing.FeatureModel_ as FeatureModel
import app.paywall.pricing.OrderType
import app.paywall.pricing.PaymentOptionModel_ as PricingModel
import app.paywall.pricing.SpacerModel_ as SpacerModel
import com.airbnb.epoxy.Typed2EpoxyController
import com.ixvidex.handgun.R

class PaymentRecyclerController(private val onOfferClick: (String) -> Unit) : Typed2EpoxyController<List<SubscriptionOfferModel>, List<PaymentFeatureModel>>() {

    public override fun buildModels(offers: List<SubscriptionOfferModel>, features: List<PaymentFeatureModel>) {
        // Every offer row gets the first offer's price as basePrice. first() throws on an empty
        // list, so offers must not be empty.
        val basePrice = offers.first().price
        offers.forEachIndexed { index, item ->
            add(
                PricingModel()
                    .id(item.offerId)
                    .payId(item.offerId.orEmpty())
                    .price(item.price)
                    .basePrice(basePrice)
                    .highlighted(item.isHighlighted)
                    .pricePerDay(item.pricePerDay)
                    .currencyCode(item.currencyCode)
                    .selected(item.isSelected)
                    .orderType(OrderType.calculate(index, offers.size))
                    .onRootClickListener(View.OnClickListener {
                        // A null offerId is reported as an empty string.
                        onOfferClick.invoke(item.offerId.orEmpty())
                    })
            )
        }

        add(
            SpacerModel()
                .id(0L)
                .heightRes(R.dimen.default_padding_65)
        )

        // Feature rows use the icon resource as their id, so two features sharing an icon would
        // share an id; the activity's four icons are distinct.
        features.forEachIndexed { index, item ->
            add(
                FeatureModel()
                    .id(item.icon)
                    .featureTitle(item.title)
                    .featureDescription(item.description)
                    .iconRes(item.icon)
                    .iconBgTint(item.iconBgTint)
                    .orderType(OrderType.calculate(index, features.size))
            )
        }
    }
}
