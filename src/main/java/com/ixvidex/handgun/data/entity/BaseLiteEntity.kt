/*
 * Firestore model whose fields all have defaults, so it can be built without arguments.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class BaseLiteEntity(
    @get:Exclude var id: String = "",
    val imagePreviews: List<String> = listOf(),
    val duration: Long = 0,
    val technicalInfo: TechnicalInfoEntity = TechnicalInfoEntity(),
    val localization: Map<String, EducationLocalizationEntity> = linkedMapOf(),
    val accessState: Int = 0
)
