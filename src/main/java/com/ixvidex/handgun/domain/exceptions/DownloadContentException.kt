package com.ixvidex.handgun.domain.exceptions

/** A file of a content download failed; the cause is the storage error's own cause. */
class DownloadContentException(message: String?, cause: Throwable?) : Exception(message, cause)
