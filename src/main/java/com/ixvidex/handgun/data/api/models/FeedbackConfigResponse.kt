package com.ixvidex.handgun.data.api.models

import o9.b_2

/**
 * There is no default, so every construction must pass a videos map.
 */
data class FeedbackConfigResponse(
    @b_2("videos") val videos: Map<String, FeedbackVideoPayload>
)
