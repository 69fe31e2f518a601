/*
 * Sends user-profile creation and push-token updates through a UserApi created on first use. Each
 * call reports only whether the HTTP response was successful. Profile creation builds its request
 * from a boolean resource and the default locale.
 */
package app.data.datasource

import android.content.Context
import app.data.api.UserApi
import logging.AppLogger.logger
import com.ixvidex.handgun.R
import com.ixvidex.handgun.data.api.entity.CreateUserProfileRequest
import com.ixvidex.handgun.data.api.entity.PushTokenRequest
import retrofit2.Retrofit
import java.util.Locale

class UserProfileDataSource(
    private val context: Context,
    private val retrofit: Retrofit
) {

    private val api: UserApi by lazy {
        retrofit.create(UserApi::class.java)
    }

    suspend fun createUserProfile(
        bearerToken: String,
        userType: Int
    ): Boolean {
        logger.debug("createUserProfile")
        val isSiliconValleyEnabled = context.resources.getBoolean(R.bool.isSiliconValleyEnabled)
        // lang holds the country code (e.g. "US") and deviceLang the language code (e.g. "en"),
        // both read from the default locale at call time.
        val lang = Locale.getDefault().country
        val deviceLang = Locale.getDefault().language

        // The first field is always 1, and the resource flag is encoded as 1 or 0.
        val request = CreateUserProfileRequest(
            1,
            if (isSiliconValleyEnabled) 1 else 0,
            lang,
            deviceLang,
            userType
        )

        val response = api.createUserProfile(bearerToken, request)

        // A non-successful response returns false rather than throwing; exceptions from the call
        // itself still propagate.
        return response.isSuccessful()
    }

    suspend fun saveNewFcmTokenToUser(
        bearerToken: String,
        userId: String,
        fcmToken: String,
    ): Boolean {
        val request = PushTokenRequest(userId, fcmToken)
        val response = api.saveNewFcmToken(bearerToken, request)
        // The response body is ignored; only the success flag is returned.
        return response.isSuccessful()
    }
}
