package repository

import domain.models.PagesDomainModel

/** The feedback-video account on the REST backend: onboarding pages, feedbacks left, sending one. */
interface FeedbackRepository {
    suspend fun getOnBoardingVideos(lang: String): PagesDomainModel
    suspend fun getFeedbackAmount(): Int
    fun setFeedbackViewed(feedbackId: String)
    suspend fun isFeedbackAvailable(): Boolean
    suspend fun createFeedback(itemId: String, note: String, request: String)
}
