package app.data.firebase

import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.data.datasource.AuthDataSource
import app.data.datasource.UserProfileDataSource
import logging.AppLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

internal class AuthRepository(
    private val dataSource: AuthDataSource,
    private val userProfileDataSource: UserProfileDataSource,
    private val logger: AnalyticsLogger,
) : RepositoryAuth {

    /**
     * Returns true only when sign-in succeeds and the profile is created. A null sign-in result
     * gives false.
     */
    override suspend fun loginWithEmailProvider(email: String?, link: String?): Boolean {
        // The result of saving the FCM token is ignored, because apply passes on the profile
        // result, which is true at that point.
        return dataSource.loginWithEmailProvider(email, link)
            ?.let {
                val uid = dataSource.getAuthTokenRest()

                // Registration method 0: e-mail link
                userProfileDataSource.createUserProfile(uid, 0)
                    .also { profileCreated ->
                        if (!profileCreated) return false

                        // The `return false` above leaves the whole function, so a failed profile
                        // creation skips this event and the FCM token save.
                        logUserRegistration(0)
                    }
                    .apply { saveNewFcmTokenToUser(FirebaseMessaging.getInstance().token.await()) }
            }
            ?: false
    }


    /**
     * Same flow as the e-mail link login, but records registration method 1.
     */
    override suspend fun loginWithGoogleProvider(idToken: String?): Boolean {
        return dataSource.loginWithGoogleProvider(idToken)
            ?.let {
                val uid = dataSource.getAuthTokenRest()

                // Registration method 1: Google
                userProfileDataSource.createUserProfile(uid, 1)
                    .also { profileCreated ->
                        if (!profileCreated) return false

                        logUserRegistration(1)
                    }
                    .apply { saveNewFcmTokenToUser(FirebaseMessaging.getInstance().token.await()) }
            }
            ?: false
    }

    override suspend fun fetchAuthData(): Any? {
        return dataSource.getUserEmail()
    }

    override fun getCurrentUserId(): String? {
        return dataSource.firebaseAuth.currentUser?.uid
    }

    override fun isLoggedIn(): Boolean {
        return dataSource.isUserExist()
    }

    override fun isEmailLinkValid(link: String): Boolean {
        AppLogger.log("isEmailLinkValid() called with: link = [$link]")
        val emailLinkValid = dataSource.firebaseAuth.isSignInWithEmailLink(link)
        // Stores the outcome as a Crashlytics custom key, so later crash reports carry it.
        FirebaseCrashlytics.getInstance().setCustomKey("is_email_link_valid", emailLinkValid.toString())
        return emailLinkValid
    }

    override suspend fun reloadUser() {
        // Forces a refresh of the current user's ID token
        dataSource.firebaseAuth.currentUser?.getIdToken(true)?.await()
    }

    override suspend fun saveNewFcmTokenToUser(fcmToken: String): Boolean {
        // With no signed-in user, this returns false before Firebase Installations is asked for an
        // ID.
        if (!dataSource.isUserExist()) return false

        // Suspends until the installation ID arrives. A null ID makes the `!!` below throw.
        val installationId = FirebaseInstallations.getInstance().id.await()

        return userProfileDataSource.saveNewFcmTokenToUser(
            dataSource.getAuthTokenRest(),
            installationId!!,
            fcmToken
        )
    }

    override suspend fun storeAuthResult(email: String?): Any? {
        return dataSource.sendEmailLinkToUser(email)
    }

    override suspend fun getAuthState(): Any? {
        return dataSource.logOut()
    }


    /**
     * Both analytics events carry the same method key: 0 for e-mail link, 1 for Google.
     */
    private fun logUserRegistration(uniqueKeyOfRegMethod: Long) {
        val analyticsEventName = "user_created"
        val analytics = Firebase.analytics
        val params = Bundle()
        params.putLong("type", uniqueKeyOfRegMethod)
        analytics.logEvent(analyticsEventName, params)

        val facebookEventName = "fb_mobile_complete_registration"
        val firebaseAnalytics = logger.firebase
        val facebookBundle = Bundle()
        facebookBundle.putLong("fb_registration_method", uniqueKeyOfRegMethod)
        firebaseAnalytics.logEvent(facebookBundle, facebookEventName)

    }
}
