/*
 * Carries one localized version of a task: text and audio mapping passed to the parent class, plus
 * optional task details.
 */
package com.ixvidex.handgun.data.entity

/**
 * title, description and audioMapping are plain parameters here, stored only through the parent
 * constructor.
 */
class TaskLocalizationEntity(
    title: String = "",
    description: String = "",
    audioMapping: Map<String, String> = mutableMapOf(),
    val level: String? = null,
    val targetOfTask: String? = null,
    val distance: Int? = null,
    val qtyShots: String? = null,
    val time: Long? = null,
    val target: String? = null
) : AudioMappingLocalizationEntity(title, description, audioMapping)
