/*
 * Immutable offer data, plus mutable selection, highlight and expanded flags that are left out of
 * data-class equality.
 */
package app.offers

/**
 * Модель подписочного оффера.
 */
data class SubscriptionOfferModel(
    @JvmField val offerId: String?,
    val title: String,
    val price: Double,
    val currencyCode: String,
    val pricePerDay: Double,
    val isTrial: Boolean,
) {
    @JvmField
    var isSelected = false
    @JvmField
    var isHighlighted = false
    var isExpanded = false
}
