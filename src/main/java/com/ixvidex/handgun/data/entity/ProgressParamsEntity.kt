/*
 * Stores playback progress as milliseconds and a percentage, plus a completion flag.
 */
package com.ixvidex.handgun.data.entity

data class ProgressParamsEntity(
    val currentProgressMs: Long = 0L,
    val percentProgress: Float = 0f,
    val wasComplete: Boolean = false
)
