/*
 * Maps a Firestore lesson document: media previews, duration, lists of recommended and drill IDs,
 * localized content keyed by string, and integer-coded access, content and purchase types.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * The document ID is written into id and unmatched stored fields are ignored; defaults let absent
 * fields still deserialize.
 */
@IgnoreExtraProperties
data class LessonEntity(
    @get:DocumentId
    var id: String = "",
    val imagePreviews: List<String> = listOf(),
    val videoPreview: String = "",
    val audioPreview: String = "",
    val duration: Long = 0,
    val recommendedListId: List<String> = listOf(),
    val drillsListId: List<String> = listOf(),
    val technicalInfo: TechnicalInfoEntity = TechnicalInfoEntity(),
    val localization: Map<String, EducationLocalizationEntity> = mutableMapOf(),
    val accessState: Int = 0,
    val contentType: Int = 0,
    val purchaseType: Int = 0,
    val purchaseId: String? = null,
    val createdDate: Timestamp? = null,
    val updatedDate: Timestamp? = null
)
