/*
 * Maps a user document, with an id that is kept out of the stored fields, plus bookmarks, push
 * tokens and progress records keyed by string.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp

import com.google.firebase.Timestamp

data class UserEntity(
    @get:Exclude
    var id: String?=null,
    val email: String? = null,
    val providerType: Int = -1,
    @ServerTimestamp val createdDate: Timestamp? = null,
    @JvmField val isQuestionnaireComplete: Boolean? = null,

    val pushToken: Map<String, String?> = mapOf(),
    val bookmarks: List<String> = emptyList(),
    val progressInfo: Map<String, ProgressParamsEntity> = mapOf()
)
