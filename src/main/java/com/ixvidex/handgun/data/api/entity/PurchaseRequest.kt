/*
 * Immutable holder of a token, an id and an integer type.
 */
package com.ixvidex.handgun.data.api.entity

data class PurchaseRequest(
    val token: String,
    val id: String,
    val type: Int
)
