package feedback

import repository.BillingRepository
import java.util.concurrent.TimeUnit

// Holds either the repository or a new pool, depending on the constructor used
class TimedCache {
    /**
     * Set once by either constructor. As Any, readers must cast before use.
     */
    val offersCache: Any

    constructor(billingRepository: BillingRepository) {
        offersCache = billingRepository
    }

    constructor() {
        offersCache = Ra.j_2(Qa.e_2.i, TimeUnit.MINUTES)
    }
}
