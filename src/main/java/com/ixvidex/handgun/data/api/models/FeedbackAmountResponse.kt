/*
 * Holds the JSON amount field; -1 remains when it is omitted.
 */
package com.ixvidex.handgun.data.api.models

import com.google.gson.annotations.SerializedName

data class FeedbackAmountResponse(
    @SerializedName("amount") val amount: Int = -1
)
