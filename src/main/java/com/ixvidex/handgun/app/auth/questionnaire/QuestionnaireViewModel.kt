/*
 * Keeps questionnaire state for a screen in two places: a nullable progress snapshot, and a
 * completed flag that is observed through LiveData.
 */
package com.ixvidex.handgun.app.auth.questionnaire

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import entity.QuestionnaireData
import questionnaire.QuestionnaireRepository

class QuestionnaireViewModel(
    val questionnaireRepository: QuestionnaireRepository,
    val answerRepository: QuestionnaireRepository
) : BaseViewModel() {

    /**
     * Starts null until something assigns it, so readers must handle null.
     */
    var progress: QuestionnaireData? = null
    val completed = MutableLiveData<Boolean>()
}
