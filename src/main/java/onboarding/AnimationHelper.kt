package onboarding

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** Slide and fade animators of the onboarding slide texts. */
object AnimationHelper {
  /** Moves the view from its place by slidePx while its alpha goes from startAlpha to endAlpha. */
  fun fadeSlide(view: View, endAlpha: Float, slidePx: Float, startAlpha: Float): Animator =
    ObjectAnimator.ofPropertyValuesHolder(
      view,
      PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, slidePx),
      PropertyValuesHolder.ofFloat(View.ALPHA, startAlpha, endAlpha),
    )

  /** Brings the view in from startPx below its place, fading it in, over durationMs. */
  fun slideIn(view: View, startPx: Float, durationMs: Long): Animator =
    ObjectAnimator.ofPropertyValuesHolder(
      view,
      PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startPx, 0f),
      PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
    ).setDuration(durationMs)
}
