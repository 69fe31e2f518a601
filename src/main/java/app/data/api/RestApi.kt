/*
 * Retrofit declarations of five suspend calls under the feedback paths, each sending the caller's
 * token in the Authorization header. Four of them return a Response wrapper, so a non-2xx status
 * arrives as a value the caller must check rather than as an exception. createFeedback declares no
 * return value, so whether it succeeded is known only by whether the call throws.
 */
package app.data.api

import com.ixvidex.handgun.data.api.entity.CreateFeedbackRequest
import com.ixvidex.handgun.data.api.entity.ViewFeedbackRequest
import com.ixvidex.handgun.data.api.models.FeedbackAmountResponse
import com.ixvidex.handgun.data.api.models.FeedbackAvailabilityResponse
import com.ixvidex.handgun.data.api.models.FeedbackConfigResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Feedback endpoints of the REST backend. Each call takes "Bearer <token>" first.
 */
interface RestApi {

    @GET("feedback/amount")
    suspend fun getFeedbackAmount(@Header("Authorization") token: String): Response<FeedbackAmountResponse>

    @GET("feedback/config")
    suspend fun getOnBoardingVideos(@Header("Authorization") token: String): Response<FeedbackConfigResponse>

    /**
     * A GET with nothing beyond the header, so the answer depends only on the token and the
     * server's state.
     */
    @GET("feedback/availability")
    suspend fun isFeedbackAvailable(@Header("Authorization") token: String): Response<FeedbackAvailabilityResponse>

    /** Throws retrofit2.HttpException when the backend refuses (e.g. 403 with no feedbacks left). */
    @POST("feedback")
    suspend fun createFeedback(
        @Header("Authorization") token: String,
        @Body feedbackData: CreateFeedbackRequest
    )

    @POST("feedback/viewed")
    suspend fun setFeedbackViewed(
        @Header("Authorization") token: String,
        @Body viewFeedbackData: ViewFeedbackRequest
    ): Response<Unit>
}
