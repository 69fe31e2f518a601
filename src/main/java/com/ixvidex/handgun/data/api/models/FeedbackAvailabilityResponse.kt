package com.ixvidex.handgun.data.api.models

import o9.b_2

/**
 * Status defaults to -1 unless supplied; the property name differs from "feedbackStatus".
 */
data class FeedbackAvailabilityResponse(
    @b_2("feedbackStatus") val status: Int = -1
)
