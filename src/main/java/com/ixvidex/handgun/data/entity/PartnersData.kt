/*
 * Nested partner data holding just a url, empty by default.
 */
package com.ixvidex.handgun.data.entity

data class PartnersData(
    var url: String = ""
)
