package com.ixvidex.handgun.data.entity

import com.google.firebase.firestore.Exclude as h_2
import com.google.firebase.firestore.IgnoreExtraProperties as n_2

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
@n_2
data class PartnerEntity(
    @get:h_2
    var id: String ="",
    val name: String="",
    val imagePreviews: List<String>  = emptyList(),
    var order:Int  = 0,
    var data: PartnersData = PartnersData()
)
