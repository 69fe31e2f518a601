package app.questionnaire

import app.base.BaseViewModel
import app.lifecycle.ResultLiveData
import data.repositories.QuestionnaireRepository
import data.repositories.QuestionnaireStore

internal class QuestionnaireViewModel(
    val store: QuestionnaireStore,
    val repository: QuestionnaireRepository
) : BaseViewModel() {
  /**
   * Stays null until the questionnaire is loaded, and the sender then posts false.
   */
  var model: QuestionnaireModel? = null

  /**
   * Holds the send outcome, which is false when no model was loaded.
   */
  val sendResult = ResultLiveData<Boolean>()
}
