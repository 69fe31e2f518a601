/*
 * On back press, moves the pager back one page and sets the progress to the new one-based
 * position, or on the first page finishes the activity after its transition.
 */
package app.questionnaire

import androidx.activity.OnBackPressedCallback
import app.telemetry.EventLogger
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity

internal class QuestionnaireBackCallback(
    private val activity: QuestionnaireActivity
) : (OnBackPressedCallback) -> Unit {
  override fun invoke(backCallback: OnBackPressedCallback) {
    if (activity.binding.viewPager.currentItem > 0) {
      activity.binding.viewPager.currentItem -= 1
      activity.binding.progress.setProgress(activity.binding.viewPager.currentItem + 1)
    } else {
      activity.finishAfterTransition()
    }
  }
}
