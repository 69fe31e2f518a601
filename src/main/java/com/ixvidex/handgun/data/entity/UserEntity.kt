package com.ixvidex.handgun.data.entity

import com.google.firebase.firestore.Exclude as h_2
import com.google.firebase.firestore.ServerTimestamp as v_2

import com.google.firebase.Timestamp

data class UserEntity(
    @get:h_2
    var id: String?=null,
    val email: String? = null,
    val providerType: Int = -1,
    @v_2 val createdDate: Timestamp? = null,
    @JvmField val isQuestionnaireComplete: Boolean? = null,

    val pushToken: Map<String, String?> = mapOf(),
    val bookmarks: List<String> = emptyList(),
    val progressInfo: Map<String, ProgressParamsEntity> = mapOf()
)
