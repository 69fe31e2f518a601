/*
 * Holds a partner record stored in Firestore, with its url in nested data.
 */
package com.ixvidex.handgun.data.entity

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Unknown stored fields are ignored, and id is kept out of what Firestore writes.
 */
@IgnoreExtraProperties
data class PartnerEntity(
    @get:Exclude
    var id: String ="",
    val name: String="",
    val imagePreviews: List<String>  = emptyList(),
    var order:Int  = 0,
    var data: PartnersData = PartnersData()
)
