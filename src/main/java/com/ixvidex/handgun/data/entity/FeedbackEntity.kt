/*
 * Maps a Firestore feedback document tied to an item, with optional video and preview URLs,
 * answered and viewed flags, timestamps and an optional nested answer.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * The document ID fills id, and stored fields without a matching property are ignored.
 */
@IgnoreExtraProperties
data class FeedbackEntity(
    @get:DocumentId
    var id: String = "",
    val itemId: String = "",
    val videoUrl: String? = null,
    val previewUrl: String? = null,
    // Exposed as plain fields so Firestore maps them by their "is"/"was" names
    @JvmField
    val isAnswered: Boolean = false,
    @JvmField
    val wasViewed: Boolean = false,
    val createDate: Timestamp? = null,
    val updateDate: Timestamp? = null,
    val answer: FeedbackAnswerEntity? = null
)
