/*
 * Adds a string-to-string audio map to the inherited title and description.
 */
package com.ixvidex.handgun.data.entity

open class AudioMappingLocalizationEntity(
    title: String = "",
    description: String = "",
    val audioMapping: Map<String, String> = linkedMapOf()
) : EducationLocalizationEntity(title, description)
