package com.ixvidex.handgun.domain.exceptions

/** Sign-in errors, each with the message of the error that caused it. */
sealed class AuthFailure(override val message: String?) : Failure() {
    class SendEmailLinkException(message: String?) : AuthFailure(message)
    class EmailLoginException(message: String?) : AuthFailure(message)
    class GoogleLoginException(message: String?) : AuthFailure(message)
    class GetDocumentException(message: String?) : AuthFailure(message)
}
