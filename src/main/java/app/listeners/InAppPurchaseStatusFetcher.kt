package app.listeners

import repository.BillingRepository

class InAppPurchaseStatusFetcher(private val viewModel: DetailsViewModel, private val productId: String) {

    suspend operator fun invoke() {
        // Requires inAppRepo to hold a BillingRepository; otherwise the cast throws.
        viewModel.inAppStatusLiveData.value =
                (viewModel.inAppRepo.repository as BillingRepository).isInAppPurchased(productId)
    }
}
