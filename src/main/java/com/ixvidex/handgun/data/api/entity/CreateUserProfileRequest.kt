/*
 * Profile creation values; authCode defaults to null, so callers may leave it out.
 */
package com.ixvidex.handgun.data.api.entity

data class CreateUserProfileRequest (
    val platformType: Int,
    val deviceType: Int,
    val country: String,
    val deviceLanguage: String,
    val providerType: Int,
    val authCode: String? = null
)
