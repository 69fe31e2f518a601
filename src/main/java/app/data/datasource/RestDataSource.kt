/*
 * Wraps Retrofit calls for the feedback and onboarding endpoints, running each on the injected
 * dispatcher. Successful HTTP responses are mapped into Result values; others become failures
 * holding the raw error body text. The RestApi proxy is created from the Retrofit instance on
 * first use.
 */
package app.data.datasource

import app.data.api.RestApi
import logging.AppLogger.logger
import com.ixvidex.handgun.data.api.entity.CreateFeedbackRequest
import com.ixvidex.handgun.data.api.models.FeedbackConfigResponse
import com.ixvidex.handgun.data.exception.RestApiException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class RestDataSource(
    val defaultDispatcher: CoroutineDispatcher,
    private val retrofit: Retrofit
) {

    val api: RestApi by lazy {
        retrofit.create(RestApi::class.java)
    }

    suspend fun getFeedbackAmount(bearerToken: String): Result<Int> =
        withContext(defaultDispatcher) {
            val response = api.getFeedbackAmount(bearerToken)
            logger.log("isFeedbackAvailable: $response ${response.body()}")
            if (response.isSuccessful()) {
                // A successful response with no body yields -100 instead of a failure.
                Result.success(response.body()?.amount ?: -100)
            } else {
                Result.failure(RestApiException(response.errorBody()?.string()))
            }
        }

    suspend fun getOnBoardingVideos(bearerToken: String): Result<FeedbackConfigResponse> =
        withContext(defaultDispatcher) {
            val response = api.getOnBoardingVideos(bearerToken)
            logger.log("getOnBoardingVideos: $response ${response.body()}")
            if (response.isSuccessful()) {
                // A successful response with a missing body throws out of withContext rather than
                // returning a failed Result.
                Result.success(response.body() ?: throw NullPointerException("FeedbackConfigResponse is null"))
            } else {
                Result.failure(RestApiException(response.errorBody()?.string()))
            }
        }


    suspend fun isFeedbackAvailable(bearerToken: String): Result<Boolean> =
        withContext(defaultDispatcher) {
            val response = api.isFeedbackAvailable(bearerToken)
            logger.log("isFeedbackAvailable: $response ${response.body()}")
            if (response.isSuccessful()) {
                // Only status 0 counts as available; a null body or any other status, e.g. 1,
                // gives false.
                val result = response.body()?.status == 0
                Result.success(result)
            } else {
                Result.failure(RestApiException(response.errorBody()?.string()))
            }
        }

    /**
     * Whatever createFeedback returns is discarded, so only exceptions it throws reach the caller.
     */
    suspend fun createFeedback(
        bearerToken: String,
        request: CreateFeedbackRequest
    ) = withContext<Unit>(defaultDispatcher) { api.createFeedback(bearerToken, request) }
}
