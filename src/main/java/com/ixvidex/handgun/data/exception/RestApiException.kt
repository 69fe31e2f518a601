package com.ixvidex.handgun.data.exception

/** A REST call answered with an error status; the message is the answer's error body. */
class RestApiException(message: String?) : Exception(message)
