/*
 * A recommended item with image previews, keyed localizations and a purchase type, with no
 * defaults.
 */
package com.ixvidex.handgun.data.entity

data class RecommendedEntity(
    var id: String,
    val imagePreviews: List<String>,
    val localization: Map<String, EducationLocalizationEntity>,
    val purchaseType: Int
)
