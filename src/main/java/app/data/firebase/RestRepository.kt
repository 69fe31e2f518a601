/*
 * Implements FeedbackRepository over a REST data source and fetches an auth token from
 * AuthDataSource before every call. Onboarding video pages are cached per language in memory for
 * the repository's lifetime, and the other calls are not cached. A video download failure is
 * rethrown as RestApiException, while failures of the count and availability calls become fallback
 * values. Marking feedback as viewed runs detached in the shared scope.
 */
package app.data.firebase

import app.data.datasource.AuthDataSource
import app.data.datasource.RestDataSource
import logging.AppLogger
import app.telemetry.ScopeHolder
import com.ixvidex.handgun.data.api.entity.CreateFeedbackRequest
import com.ixvidex.handgun.data.api.entity.ViewFeedbackRequest
import com.ixvidex.handgun.data.api.models.FeedbackConfigResponse
import com.ixvidex.handgun.data.api.models.FeedbackVideoPayload
import com.ixvidex.handgun.data.exception.RestApiException
import domain.models.PagesDomainModel
import repository.FeedbackRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestRepository(
    private val dataSource: RestDataSource,
    private val authDataSource: AuthDataSource,
    private val scopeManager: ScopeHolder
) : FeedbackRepository {

    /**
     * Keyed by the requested language, not by the language actually served.
     */
    private val videoCache = mutableMapOf<String, PagesDomainModel>()

    override suspend fun getOnBoardingVideos(lang: String): PagesDomainModel {
        videoCache[lang]?.let { return it }

        val authToken = authDataSource.getAuthTokenRest()

        val downloadResult: Result<FeedbackConfigResponse?> =
            dataSource.getOnBoardingVideos(authToken)

        val exception: Throwable? = downloadResult.exceptionOrNull()
        if (exception != null) {
            val message: String? = exception.message
            val errorMessage = message
            throw RestApiException(errorMessage)
        }

        val feedbackConfigResponse: FeedbackConfigResponse? = downloadResult.getOrNull()
        // Falls back to the English entry. Example: for lang de with only en present, the en pages
        // are returned and cached under de, so later de calls skip the network.
        val video: FeedbackVideoPayload =
            feedbackConfigResponse?.videos?.get(lang) ?: feedbackConfigResponse?.videos?.get("en") ?: throw NullPointerException("FeedbackVideoPayload is null")

        val pagesDomainModel = PagesDomainModel(
            page1Url = video.page1,
            page2Url = video.page2,
            page3Url = video.page3
        )

        videoCache[lang] = pagesDomainModel

        return pagesDomainModel
    }

    override suspend fun getFeedbackAmount(): Int {
        val token = authDataSource.getAuthTokenRest()
        // Returns -100 when the request fails or yields null.
        return dataSource.getFeedbackAmount(token).getOrNull() ?: -100
    }

    override fun setFeedbackViewed(feedbackId: String) {
        // Fire-and-forget: this returns before the token fetch and the request run, and their
        // outcome is not reported to the caller.
        scopeManager.scope.launch {
            val token = authDataSource.getAuthTokenRest()
            val feedbackData = ViewFeedbackRequest(feedbackId)
            AppLogger.d("setFeedbackViewed: feedbackData $feedbackData")
            dataSource.api.setFeedbackViewed(
                token = token,
                viewFeedbackData = feedbackData,
            )
        }
    }

    override suspend fun isFeedbackAvailable(): Boolean {
        val token = authDataSource.getAuthTokenRest()
        // Comparing to true turns both a failure and a null value into false.
        return dataSource.isFeedbackAvailable(token).getOrNull() == true
    }

    override suspend fun createFeedback(itemId: String, note: String, request: String) {
        val token = authDataSource.getAuthTokenRest()
        val feedbackData = CreateFeedbackRequest(
            itemId = itemId,
            locale = request,
            url = note
        )
        AppLogger.d("createFeedback: feedbackData $feedbackData")
        withContext(dataSource.defaultDispatcher) {
            dataSource.api.createFeedback(token, feedbackData)
        }
    }
}
