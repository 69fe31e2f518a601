/*
 * Maps a course document from Firestore. Every parameter has a default, which gives the
 * no-argument constructor that Firestore's object mapper needs, and lessons and recommendations
 * are referenced only by id strings.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Document fields without a matching property are skipped on read, and the excluded id getter
 * keeps id out of written data.
 */
@IgnoreExtraProperties
data class CourseEntity(
    @get:Exclude
    var id: String = "",
    val imagePreviews: List<String> = listOf(),
    val videoPreview: String = "",
    val audioPreview: String = "",
    val duration: Long = 0,
    val lessonsListId: List<String> = listOf(),
    val recommendedListId: List<String> = listOf(),
    val technicalInfo: TechnicalInfoEntity = TechnicalInfoEntity(),
    val localization: Map<String, EducationLocalizationEntity> = mutableMapOf(),
    val accessState: Int = 0,
    val contentType: Int = 0,
    val purchaseType: Int = 0,
    val purchaseId: String? = null,
    val createdDate: Timestamp? = null,
    val updatedDate: Timestamp? = null
)
