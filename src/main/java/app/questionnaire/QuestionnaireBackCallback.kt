package app.questionnaire

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.analytics.Analytics
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity
import kotlin.jvm.internal.Lambda

/**
 * Handles back presses: steps the pager back one page, and leaves the activity from the first
 * page.
 */
internal class QuestionnaireBackCallback(
    private val activity: QuestionnaireActivity
) : Lambda<Unit>(1), (OnBackPressedCallback) -> Unit {
  override fun invoke(backCallback: OnBackPressedCallback) {
    Analytics.getInstance()
      .logEvent(Bundle(), "paywall_soft_skip_tapped")
    if (activity.getBinding().viewPager.currentItem > 0) {
      activity.getBinding().viewPager.currentItem -= 1
      // Progress is 1-based, so moving back to index 2 shows progress 3.
      activity.getBinding().progress.setProgress(activity.getBinding().viewPager.currentItem + 1)
    } else {
      activity.finishAfterTransition()
    }
  }
}
