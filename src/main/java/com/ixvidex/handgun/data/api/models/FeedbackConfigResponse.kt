/*
 * Maps each string key to a three-page video payload from JSON.
 */
package com.ixvidex.handgun.data.api.models

import com.google.gson.annotations.SerializedName

data class FeedbackConfigResponse(
    @SerializedName("videos") val videos: Map<String, FeedbackVideoPayload>
)
