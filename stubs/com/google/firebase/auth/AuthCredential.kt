/*
 * Stand-in for the credentials and action-code settings of Firebase Authentication
 * (com.google.firebase:firebase-auth), whose client is not served; FirebaseAuth (the stand-in) reads them.
 */
package com.google.firebase.auth

abstract class AuthCredential internal constructor()

class EmailAuthCredential internal constructor(internal val email: String, internal val link: String) : AuthCredential()

/** [idToken] is the Google account's e-mail address (see FirebaseAuth). */
class GoogleAuthCredential(internal val idToken: String?, internal val accessToken: String?) : AuthCredential()

object EmailAuthProvider {
    @JvmStatic
    fun getCredentialWithLink(email: String, emailLink: String): AuthCredential {
        // Also a link wrapped (encoded) in another, as FirebaseAuth.isSignInWithEmailLink reads it.
        require("oobCode=" in java.net.URLDecoder.decode(emailLink, "UTF-8")) { "Given link is not a valid email link." }
        return EmailAuthCredential(email, emailLink)
    }
}

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken, accessToken)
}

class ActionCodeSettings private constructor(
    val url: String,
    val handleCodeInApp: Boolean,
    val androidPackageName: String?,
    val dynamicLinkDomain: String?,
) {
    class Builder internal constructor() {
        var url: String? = null
        var handleCodeInApp = false
        private var androidPackageName: String? = null
        private var dynamicLinkDomain: String? = null

        fun setAndroidPackageName(packageName: String, installIfNotAvailable: Boolean, minimumVersion: String?) =
            apply { androidPackageName = packageName }

        fun setDynamicLinkDomain(dynamicLinkDomain: String) = apply { this.dynamicLinkDomain = dynamicLinkDomain }

        fun build() = ActionCodeSettings(requireNotNull(url) { "url is not set" }, handleCodeInApp, androidPackageName, dynamicLinkDomain)
    }
}
