/*
 * Maps JSON feedbackStatus onto status, keeping -1 when it is absent.
 */
package com.ixvidex.handgun.data.api.models

import com.google.gson.annotations.SerializedName

data class FeedbackAvailabilityResponse(
    @SerializedName("feedbackStatus") val status: Int = -1
)
