package com.ixvidex.handgun.data.api.models

import o9.b_2

/**
 * A default of -1 marks an unsupplied amount, distinct from zero.
 */
data class FeedbackAmountResponse(
    @b_2("amount") val amount: Int = -1
)
