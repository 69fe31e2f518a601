/*
 * A mutable holder for four offer lists that start empty, with has- flags and isLoaded kept
 * separately from the lists.
 */
package app.offers

import domain.base.BaseModel

class OfferSet {
    var monthlyOffers: List<BaseModel> = emptyList()
    var annualOffers: List<BaseModel> = emptyList()
    var lifetimeOffers: List<BaseModel> = emptyList()
    var trialOffers: List<BaseModel> = emptyList()
    var hasMonthly = false
    var hasAnnual = false
    var hasLifetime = false
    var hasTrial = false
    var isLoaded = false
}
