/*
 * Holds one task document as Firestore maps it: media references, related ids, technical info,
 * localizations keyed by string, and integer codes for access, content and purchase type. The id
 * is left out of the stored fields by @get:Exclude and must be set after reading. Defaults on
 * every property let Firestore build it with no arguments.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties

import com.google.firebase.Timestamp

/**
 * Fields in the stored document that have no matching property are skipped during mapping.
 */
@IgnoreExtraProperties
data class TaskEntity(
    @get:Exclude
    var id :String = "",
    val purchaseId: String? = null,
    val imagePreviews: List<String> = emptyList(),
    val video: List<VideoEntity> = emptyList(),
    val videoPreview: String = "",
    val audioPreview: String = "",
    val duration: Long = 0L,
    val recommendedListId: List<String> = emptyList(),
    val technicalInfo: TechnicalInfoEntity = TechnicalInfoEntity(),
    val localization: Map<String, TaskLocalizationEntity> = mutableMapOf(),
    val accessState: Int = 0,
    val contentType: Int = 0,
    val purchaseType: Int = 0,
    val createdDate: Timestamp? = null,
    val updatedDate: Timestamp? = null,
)
