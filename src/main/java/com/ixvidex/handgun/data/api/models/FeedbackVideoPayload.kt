package com.ixvidex.handgun.data.api.models

import o9.b_2

/**
 * All three page strings are required, and annotations target the backing fields.
 */
data class FeedbackVideoPayload(
    @field:b_2("page1") val page1: String,
    @field:b_2("page2") val page2: String,
    @field:b_2("page3") val page3: String
)
