/*
 * Maps each string key to its answer, carrying a whole questionnaire's replies together.
 */
package com.ixvidex.handgun.data.api.entity

data class QuestionnaireAnswersRequest(
    val answers: Map<String, QuestionnaireAnswerRequest>
)
