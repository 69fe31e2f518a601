/*
 * Wraps the recommendedListIds JSON array as a list of recommended entities.
 */
package com.ixvidex.handgun.data.api.models

import com.ixvidex.handgun.data.entity.RecommendedEntity

import com.google.gson.annotations.SerializedName

data class RecommendedResponse(
    @SerializedName("recommendedListIds") val recommendedList: List<RecommendedEntity>
)
