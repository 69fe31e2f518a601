/*
 * Fetches billing offers for three fixed feedback product ids and sorts them by price, highest
 * first.
 */
package feedback

import repository.BillingRepository
import app.offers.FeedbackOfferModel

class GetFeedbackOffersUseCase(
    private val billingRepository: BillingRepository,
) {
    suspend fun execute(): List<FeedbackOfferModel> {
        val feedbackProductIds = listOf("feedback_1", "feedback_3", "feedback_5")
        return billingRepository.getOffers(feedbackProductIds)
            .sortedWith(OfferComparator())
    }
    class OfferComparator: Comparator<FeedbackOfferModel> {
        /**
         * The arguments are swapped to give descending order, so prices 5 and 1 sort as 5, 1.
         */
        override fun compare(
            offer1: FeedbackOfferModel,
            offer2: FeedbackOfferModel
        ) = compareValues(offer2.price, offer1.price)
    }
}
