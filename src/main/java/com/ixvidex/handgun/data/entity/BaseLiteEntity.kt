package com.ixvidex.handgun.data.entity

import com.google.firebase.firestore.Exclude as h_2
import com.google.firebase.firestore.IgnoreExtraProperties as n_2

/**
 * Every field has a default, giving a no-argument constructor; only id is reassignable.
 */
@n_2
data class BaseLiteEntity(
    @get:h_2 var id: String = "",
    val imagePreviews: List<String> = listOf(),
    val duration: Long = 0,
    val technicalInfo: TechnicalInfoEntity = TechnicalInfoEntity(),
    val localization: Map<String, EducationLocalizationEntity> = linkedMapOf(),
    val accessState: Int = 0
)
