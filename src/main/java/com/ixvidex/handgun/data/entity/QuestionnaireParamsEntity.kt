/*
 * Holds integer lists of questions and mandatory questions; either may be null.
 */
package com.ixvidex.handgun.data.entity

import java.util.ArrayList

data class QuestionnaireParamsEntity(
    val questions: ArrayList<Int>? = null,
    val mandatoryQuestions: ArrayList<Int>? = null
)
