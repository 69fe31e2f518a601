/*
 * Immutable holder of an item id, locale and URL, with value equality.
 */
package com.ixvidex.handgun.data.api.entity

data class CreateFeedbackRequest (
    val itemId: String,
    val locale: String,
    val url: String
)
