package app.model

/** Outcome of a sign-in step for the screens. */
enum class AuthResult {
    Success, Error, NoInternet, EmailNotFound;

    /** The sign-in screen's names of the two outcomes it branches on. */
    companion object {
        val AUTHORIZED = Success
        val ERROR = Error
    }
}
