/*
 * Passes the selected page index to the activity so it can set its next button; the page model is
 * not used.
 */
package app.questionnaire

import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity

class PageSelectCallback(
    private val activity: QuestionnaireActivity
) : (QuestionnairePageModel, Int) -> Unit {
  override fun invoke(
      model: QuestionnairePageModel,
      index: Int
  ) {
    activity.setNextButtonForPage(index)
  }
}
