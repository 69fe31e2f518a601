/*
 * Reviewer answer nested in FeedbackEntity; all-default fields allow no-argument construction.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.Timestamp

data class FeedbackAnswerEntity(
    val reviewDate: Timestamp? = null,
    val reviewerId: String = "",
    val answer: String = "",
)
