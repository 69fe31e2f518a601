package app.data

import domain.types.AuthProvider

/** Sign-in through Firebase Auth (e-mail link or Google) with the user's profile on the backend. */
interface AuthRepository {
    suspend fun sendEmailLink(email: String): Boolean
    suspend fun loginWithEmailLink(email: String, link: String): Boolean
    suspend fun loginWithGoogle(idToken: String): Boolean
    fun isUserExist(): Boolean
    fun isEmailLinkValid(link: String): Boolean
    suspend fun getEmail(): String
    suspend fun saveFcmToken(fcmToken: String): Boolean
    suspend fun signOut(): AuthProvider?
}
