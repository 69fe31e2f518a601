package com.ixvidex.handgun.data.api.models

import com.ixvidex.handgun.data.entity.RecommendedEntity

import o9.b_2

/**
 * There is no default, so a recommendedList must always be passed in.
 */
data class RecommendedResponse(
    @b_2("recommendedListIds") val recommendedList: List<RecommendedEntity>
)
