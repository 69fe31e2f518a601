package app.model

/** Outcome of a sign-in step for the screens. */
enum class AuthResult {
    Success, Error, NoInternet, EmailNotFound
}
