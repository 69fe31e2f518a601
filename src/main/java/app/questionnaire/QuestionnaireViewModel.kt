/*
 * Holds the loaded questionnaire, which is null until set, and posts the send outcome through
 * sendResult.
 */
package app.questionnaire

import app.base.BaseViewModel
import androidx.lifecycle.MutableLiveData as ResultLiveData

class QuestionnaireViewModel(
    val store: QuestionnaireUseCase,
    val repository: QuestionnaireAnswersUseCase
) : BaseViewModel() {
  var model: QuestionnaireModel? = null

  val sendResult = ResultLiveData<Boolean>()
}
