/*
 * Loads one category's recommendations for GoodJobViewModel. It publishes the subscription flag
 * first, then sets recommendedData to the loaded list paired with that flag.
 */
package ui.goodjob

class RecommendedDataLoader(
    private val viewModel: GoodJobViewModel,
    private val categoryId: String,
) {

    suspend fun getRecommendedData() {
        val isFlagged = viewModel.isAnySubscriptionPurchased()
        viewModel.flaggedState.value = isFlagged

        val data = viewModel.repository
            .loadRecommended(categoryId)

        viewModel.recommendedData.value = Pair(data, isFlagged)
    }
}
