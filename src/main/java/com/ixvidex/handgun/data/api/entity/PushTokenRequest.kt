/*
 * Pairs a device id with a token as one immutable value.
 */
package com.ixvidex.handgun.data.api.entity

data class PushTokenRequest (
    val deviceId: String,
    val token: String
)
