package app.domain.usecase

import app.data.repository.BillingRepository

/**
 * Holds a BillingRepository so it can be injected; adds no behaviour of its own.
 */
class BillingRepositoryWrapper(val billingRepository: BillingRepository)
