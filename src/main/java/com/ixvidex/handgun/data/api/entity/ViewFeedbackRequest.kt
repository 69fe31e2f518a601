/*
 * Request body that wraps a single feedback identifier string.
 */
package com.ixvidex.handgun.data.api.entity

data class ViewFeedbackRequest(val feedbackId: String)
