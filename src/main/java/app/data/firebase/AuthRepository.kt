/*
 * Implements the app-level authentication contract on top of an AuthDataSource, and creates a user
 * profile and stores the device's FCM token after a successful sign-in. Both sign-in paths run in
 * the same order: sign in, read the id from getAuthTokenRest, create the profile with a numeric
 * registration method, log registration events, then save the FCM token. The other methods mostly
 * hand off to the data source. saveFcmToken also pairs the token with the Firebase installation
 * id.
 */
package app.data.firebase

import android.os.Bundle
import app.data.datasource.AuthDataSource
import app.data.datasource.LoginWithEmailLinkAction
import app.data.datasource.UserProfileDataSource
import app.data.datasource.loginWithGoogleProvider
import app.telemetry.EventLogger
import logging.AppLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import domain.types.AuthProvider
import kotlinx.coroutines.tasks.await

internal class AuthRepository(
    private val dataSource: AuthDataSource,
    private val userProfileDataSource: UserProfileDataSource,
    private val logger: EventLogger,
) : app.data.AuthRepository {

    /**
     * Returns true only when sign-in succeeds and the profile is created. A failed sign-in throws.
     */
    override suspend fun loginWithEmailLink(email: String, link: String): Boolean {
        // When the action returns null, the trailing elvis returns false and no profile is
        // created.
        return LoginWithEmailLinkAction(dataSource, email, link)()
            ?.let {
                // The value from getAuthTokenRest is what gets passed as the uid to the profile
                // and token calls.
                val uid = dataSource.getAuthTokenRest()

                // Registration method 0: e-mail link
                userProfileDataSource.createUserProfile(uid, 0)
                    .also { profileCreated ->
                        if (!profileCreated) return false

                        // This runs only when createUserProfile returned true. The return false
                        // above exits loginWithEmailLink itself, not just the lambda, so no events
                        // are logged and no token is saved.
                        logUserRegistration(0)
                    }
                    .apply { saveFcmToken(FirebaseMessaging.getInstance().token.await()) }
            }
            ?: false
    }


    override suspend fun loginWithGoogle(idToken: String): Boolean {
        // Follows the same sequence as loginWithEmailLink, except the profile is created with
        // method 1 and a null provider result returns false.
        return dataSource.loginWithGoogleProvider(idToken)
            ?.let {
                val uid = dataSource.getAuthTokenRest()

                // Registration method 1: Google
                userProfileDataSource.createUserProfile(uid, 1)
                    .also { profileCreated ->
                        if (!profileCreated) return false

                        logUserRegistration(1)
                    }
                    .apply { saveFcmToken(FirebaseMessaging.getInstance().token.await()) }
            }
            ?: false
    }

    override suspend fun getEmail(): String {
        return dataSource.getUserEmail()
    }

    fun getCurrentUserId(): String? {
        // Returns null when no user is signed in.
        return dataSource.auth.currentUser?.uid
    }

    override fun isUserExist(): Boolean {
        return dataSource.isUserExist()
    }

    override fun isEmailLinkValid(link: String): Boolean {
        AppLogger.log("isEmailLinkValid() called with: link = [$link]")
        val emailLinkValid = dataSource.auth.isSignInWithEmailLink(link)
        // Records the result as a Crashlytics custom key, so later crash reports show whether the
        // last checked link was a sign-in link.
        FirebaseCrashlytics.getInstance().setCustomKey("is_email_link_valid", emailLinkValid.toString())
        return emailLinkValid
    }

    /**
     * Does nothing when no user is signed in. Otherwise it suspends until the forced token refresh
     * completes.
     */
    suspend fun reloadUser() {
        // Forces a refresh of the current user's ID token
        dataSource.auth.currentUser?.getIdToken(true)?.await()
    }

    override suspend fun saveFcmToken(fcmToken: String): Boolean {
        // With no signed-in user there is no profile to attach the token to, so this returns false
        // before Firebase Installations is queried.
        if (!dataSource.isUserExist()) return false

        val installationId = FirebaseInstallations.getInstance().id.await()

        // The non-null assertion throws if the installation id is null. Otherwise the result is
        // whatever saveNewFcmTokenToUser reports.
        return userProfileDataSource.saveNewFcmTokenToUser(
            dataSource.getAuthTokenRest(),
            installationId!!,
            fcmToken
        )
    }

    override suspend fun sendEmailLink(email: String): Boolean {
        return dataSource.sendEmailLinkToUser(email)
    }

    override suspend fun signOut(): AuthProvider? {
        return dataSource.logOut()
    }


    /**
     * Emits two registration events with the same numeric method, 0 for e-mail link and 1 for
     * Google. The first is user_created to Firebase Analytics under type, and the second is
     * fb_mobile_complete_registration through the injected EventLogger under
     * fb_registration_method.
     */
    private fun logUserRegistration(uniqueKeyOfRegMethod: Long) {
        val analyticsEventName = "user_created"
        val analytics = Firebase.analytics
        val params = Bundle()
        params.putLong("type", uniqueKeyOfRegMethod)
        analytics.logEvent(analyticsEventName, params)

        val facebookEventName = "fb_mobile_complete_registration"
        val facebookBundle = Bundle()
        facebookBundle.putLong("fb_registration_method", uniqueKeyOfRegMethod)
        logger.logEvent(facebookEventName, facebookBundle)

    }
}
