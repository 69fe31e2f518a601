package com.ixvidex.handgun.data.entity

/**
 * One video of a drill or task document. Defaults give the no-argument constructor the document
 * mapping needs.
 */
data class VideoEntity(
    val url: String = "",
    val repeatCount: Int = 0,
    val duration: Long = 0,
    val fileSize: Long = 0
)
