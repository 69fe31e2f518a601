/*
 * Retrofit declarations of two authorized POST calls: one creates the user profile from a request
 * body, the other stores a push token. Both return the raw Response, so callers check the status
 * themselves.
 */
package app.data.api

import com.ixvidex.handgun.data.api.entity.CreateUserProfileRequest
import com.ixvidex.handgun.data.api.entity.PushTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * User profile endpoints of the REST backend.
 */
interface UserApi {

    @POST("users/profile")
    suspend fun createUserProfile(
        @Header("Authorization") token: String,
        @Body request: CreateUserProfileRequest
    ): Response<Unit>

    @POST("users/push-token")
    suspend fun saveNewFcmToken(
        @Header("Authorization") token: String,
        @Body request: PushTokenRequest
    ): Response<Unit>
}
