package app.domain.usecase

import domain.types.PurchaseType
import repository.BillingRepository

/**
 * Domain use case for determining if a model is accessible based on its purchase type.
 *
 * - Free: always accessible
 * - Subscription: accessible on the free tier or with an active subscription
 * - Any other type: not accessible
 */
class GetSubscriptionAccessStatusUseCase(
    val billingRepository: BillingRepository,
    val accessRepository: GetBaseModelByIdUseCase,
    val freeTierChecker: IsFreeLocationUseCase
) {
    /**
     * Determines if a model is accessible.
     * @param id The model identifier
     * @return true if the model is accessible, false otherwise
     */
    suspend fun execute(id: String): Boolean {
        // Check access strategy based on purchase type
        return when (accessRepository.getBaseModelById(id, false).purchaseType) {
            // Free needs no free-tier or billing check.
            PurchaseType.Free -> {
                // Free models are always accessible
                true
            }
            // The || operator short-circuits, so billingRepository is queried only when the
            // free-tier check returns false.
            PurchaseType.Subscription -> {
                // Subscription models require the free tier or an active subscription
                freeTierChecker.execute() || billingRepository.hasSubscription()
            }
            else -> {
                // Any other purchase type - deny access
                false
            }
        }
    }
}
