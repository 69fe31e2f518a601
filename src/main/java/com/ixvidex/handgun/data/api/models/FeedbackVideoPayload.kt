/*
 * Holds three page strings; @field puts the JSON names on the backing fields.
 */
package com.ixvidex.handgun.data.api.models

import com.google.gson.annotations.SerializedName

data class FeedbackVideoPayload(
    @field:SerializedName("page1") val page1: String,
    @field:SerializedName("page2") val page2: String,
    @field:SerializedName("page3") val page3: String
)
