package app.result

/** What the download-started function answered: its data (the refreshToken flag), or its error. */
sealed class NotifyDownloadStartedResult<out T> {
    class Success<out T>(val data: T) : NotifyDownloadStartedResult<T>()
    class Error(val message: String) : NotifyDownloadStartedResult<Nothing>()

    /** The server's refreshToken: true asks for a sign-out; null when the call gave an error. */
    val isBlocked: Boolean?
        get() = (this as? Success<*>)?.data as? Boolean
}
