package app.data

/** The e-mail a sign-in link was sent to, kept until the link is used. */
interface EmailStore {
    fun getEmail(): String?
    fun saveEmail(email: String?)
}
