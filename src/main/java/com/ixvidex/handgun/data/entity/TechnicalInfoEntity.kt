/*
 * Groups gear entries with integer-coded topics, levels and locations, each defaulting to empty.
 */
package com.ixvidex.handgun.data.entity

data class TechnicalInfoEntity(
    val equipments: List<GearEntity> = emptyList(),
    val topics: List<Int> = emptyList(),
    val levels: List<Int> = emptyList(),
    val locations: List<Int> = emptyList()
)
