package app.offers

import domain.base.BaseModel

/**
 * Набор из трёх групп офферов.
 */
class OfferBundle(
    val basicOffers: List<BaseModel>? = null,
    val premiumOffers: List<BaseModel>? = null,
    val lifetimeOffers: List<BaseModel>? = null,
) {
    /**
     * These flags are set apart from the lists; isEmpty() looks only at the three lists.
     */
    var isPurchased = false
    var isLoaded = false
    var isError = false

    /** true, если все три группы отсутствуют или пусты */
    fun isEmpty(): Boolean = basicOffers.isNullOrEmpty()
        && premiumOffers.isNullOrEmpty()
        && lifetimeOffers.isNullOrEmpty()

}
