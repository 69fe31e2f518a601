package com.ixvidex.handgun.domain.exceptions

/** An error the screens report to the user; cause is the error it wraps, if any. */
open class Failure(cause: Throwable? = null) : Exception(cause) {
    /** The backend or storage could not be reached. */
    object ConnectionException : Failure()

    /** The start or a request took too long. */
    class TimeoutException : Failure()

    /** Any other error, described by its message. */
    class NotRecognizedException(override val message: String?) : Failure()
}
