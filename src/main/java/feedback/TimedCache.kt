package feedback

import repository.BillingRepository

// Holds the billing repository for the feedback offers
class TimedCache {
    /**
     * Set once by the constructor. As Any, readers must cast before use.
     */
    val offersCache: Any

    constructor(billingRepository: BillingRepository) {
        offersCache = billingRepository
    }
}
