/*
 * Holds a BillingRepository as its single read-only property and adds nothing else.
 */
package app.domain.usecase

import repository.BillingRepository

class BillingRepositoryWrapper(val billingRepository: BillingRepository)
