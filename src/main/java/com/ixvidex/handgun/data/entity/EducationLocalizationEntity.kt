/*
 * Holds localized title and description text; the class is open, so it can be subclassed.
 */
package com.ixvidex.handgun.data.entity

open class EducationLocalizationEntity(
    val title: String = "",
    val description: String = "",
)
