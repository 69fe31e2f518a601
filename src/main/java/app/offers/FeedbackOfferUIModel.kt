package app.offers

/**
 * Модель оффера для блока обратной связи.
 */
data class FeedbackOfferModel(
    val offerId: String?,
    val title: String,
    val price: Double,
    val currencyCode: String,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore these.
     */
    var isChecked = false
    var selectedIndex = -1
}
