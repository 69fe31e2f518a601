/*
 * One answer made of chosen strings and free text, each optional and null by default.
 */
package com.ixvidex.handgun.data.api.entity

data class QuestionnaireAnswerRequest(
    val answers: List<String>? = null,
    val other: String? = null
)
