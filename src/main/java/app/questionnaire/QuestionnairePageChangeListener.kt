/*
 * Keeps the questionnaire screen in step with the pager. On each page change it reconfigures the
 * system bars while the keyboard is visible, and hides the back button only on the first page. It
 * then sets the progress to the one-based position, updates the next button and logs a screen
 * view. For example, position 0 logs as ProfilingQ1. Logging is skipped when no model or page list
 * has been loaded.
 */
package app.questionnaire

import androidx.viewpager2.widget.ViewPager2
import app.telemetry.EventLogger
import app.ui3.configureSystemBars
import app.ui3.hide
import app.ui3.isImeVisible
import app.ui3.show
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity

internal class QuestionnairePageChangeListener(
    private val activity: QuestionnaireActivity
) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) {
    if (activity.binding.root.isImeVisible() == true) {
      activity.configureSystemBars()
    }
    if (position == 0) {
      activity.binding.back.hide()
    } else {
      activity.binding.back.show()
    }
    activity.binding.progress.setProgress(position + 1)
    activity.setNextButtonForPage(position)
    val model: QuestionnairePageModel =
      activity.viewModel.model?.pages?.get(position) ?: return
    EventLogger.logScreenView(
      screenName = "QuestionnaireActivity",
      screenClass = "ProfilingQ${position + 1}",
      params = mapOf(
        "title" to (model.title ?: ""),
        "id" to position.toString()
      )
    )
  }
}
