/*
 * Posts the service's availability answer to purchaseStateFlow, which is null before that.
 */
package app.feedback.item

suspend fun ItemFeedbacksViewModel.getFeedbackPurchaseState() {
    purchaseStateFlow.postValue(service.source.isFeedbackAvailable())
}
