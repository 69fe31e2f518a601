package app.questionnaire

import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity
import kotlin.jvm.internal.Lambda

/**
 * Selection callback that passes on only the page index and ignores the model argument.
 */
internal class PageSelectCallback(
    private val activity: QuestionnaireActivity
) : Lambda<Unit>(2), (QuestionnairePageModel, Int) -> Unit {
  override fun invoke(
      model: QuestionnairePageModel,
      index: Int
  ) {
    QuestionnaireActivity.updatePageState(activity, index)
  }
}
