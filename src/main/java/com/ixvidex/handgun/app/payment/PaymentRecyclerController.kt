package com.ixvidex.handgun.app.payment

import android.view.View
import app.epoxy.BaseFeatureModel
import app.epoxy.FeatureModel
import app.epoxy.OrderType
import app.epoxy.SpacerModel
import app.offers.PaymentFeatureModel
import app.offers.SubscriptionOfferModel
import app.paywall.pricing.PricingModel
import com.airbnb.epoxy.Typed2EpoxyController
import com.ixvidex.handgun.R
import ga.q_2

class PaymentRecyclerController(private val onOfferClick: (String) -> Unit) : Typed2EpoxyController<List<SubscriptionOfferModel>, List<PaymentFeatureModel>>() {

    public override fun buildModels(offers: List<SubscriptionOfferModel>, features: List<PaymentFeatureModel>) {
        // One basePrice is derived from the whole offer list and passed to every pricing row.
        val basePrice = q_2.r(offers).price
        offers.forEachIndexed { index, item ->
            add(
                PricingModel()
                    .id(item.offerId)
                    .offerId(item.offerId)
                    .price(item.price)
                    .basePrice(basePrice)
                    .isExpanded(item.isExpanded)
                    .isHighlighted(item.isHighlighted)
                    .pricePerDay(item.pricePerDay)
                    .currencyCode(item.currencyCode)
                    .isSelected(item.isSelected)
                    .orderType(OrderType.calculate(index, offers.size))
                    .offerClickListener(View.OnClickListener {
                        onOfferClick.invoke(item.offerId)
                    })
            )
        }

        add(
            SpacerModel()
                .id(0L)
                .heightRes(R.dimen.default_padding_65)
        )

        // Each feature is keyed by its icon, so two features sharing an icon would produce
        // duplicate ids. OrderType counts positions within features only.
        features.forEachIndexed { index, item ->
            add(
                FeatureModel()
                    .id(item.icon)
                    .featureTitle(item.title)
                    .featureDescription(item.description)
                    .iconRes(item.icon)
                    .iconBgTint(item.iconBgTint)
                    .orderType(OrderType.calculate(index, features.size))
                    .featureType(BaseFeatureModel.FeatureType.Subscription)
            )
        }
    }
}
