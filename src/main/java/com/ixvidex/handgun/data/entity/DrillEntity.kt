/*
 * Maps a drill document from Firestore the way the course entity does, but it holds a list of
 * video entities and keeps localized audio-mapping entries in a string-keyed map instead of lesson
 * ids.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Extra stored fields are ignored, and id is left out of serialization; because it is a var, it
 * can be set after mapping.
 */
@IgnoreExtraProperties
data class DrillEntity(
    @get:Exclude
    var id: String = "",
    val imagePreviews: List<String> = listOf(),
    val video: List<VideoEntity> = listOf(),
    val videoPreview: String = "",
    val audioPreview: String = "",
    val duration: Long = 0,
    val recommendedListId: List<String> = listOf(),
    val technicalInfo: TechnicalInfoEntity = TechnicalInfoEntity(),
    val localization: Map<String, AudioMappingLocalizationEntity> = mutableMapOf(),
    val accessState: Int = 0,
    val contentType: Int = 0,
    val purchaseType: Int = 0,
    val purchaseId: String? = null,
    val createdDate: Timestamp? = null,
    val updatedDate: Timestamp? = null
)
