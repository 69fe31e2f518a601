/*
 * Asks the billing repository whether one in-app product is purchased and publishes the answer on
 * inAppStatusLiveData.
 */
package app.listeners


class InAppPurchaseStatusFetcher(private val viewModel: DetailsViewModel, private val productId: String) {

    suspend operator fun invoke() {
        viewModel.inAppStatusLiveData.value =
                viewModel.inAppRepo.isInAppPurchased(productId)
    }
}
