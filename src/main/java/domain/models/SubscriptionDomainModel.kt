/*
 * Describes one subscription offer with its price, period, trial length and per-day price.
 */
package domain.models

data class SubscriptionDomainModel(val id: String?,
                                   val offerToken: String?,
                                   val title: String,
                                   val description: String?,
                                   val price: Double,
                                   val currencyCode: String,
                                   val subscriptionPeriod: Int,
                                   val trialDaysCount: Int,
                                   val pricePerDay: Double) {

    /**
     * This is declared in the body, so data-class equals, hashCode and copy leave it out. For
     * example, copy() always returns an unselected offer.
     */
    var isSelected = false

}
