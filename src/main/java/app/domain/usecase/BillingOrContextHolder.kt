/*
 * Holds a single dependency typed as Any, which one of its constructors sets to a
 * BillingRepository or a Context, so readers must check its type.
 */
package app.domain.usecase

import android.content.Context
import repository.BillingRepository

@Suppress("UNUSED")
class BillingOrContextHolder {
    val dependency: Any

    constructor(billingRepository: BillingRepository) {
        dependency = billingRepository
    }

    constructor(context: Context) {
        dependency = context
    }
}
