/*
 * Pairs a gear id with a count that defaults to one.
 */
package com.ixvidex.handgun.data.entity

data class GearEntity(
    val id: Int = 0,
    val count: Int = 1
)
