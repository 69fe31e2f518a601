/*
 * Turns a rising animated integer into a stepwise stronger blur of a bitmap shown in an image
 * view. The three Ref holders are shared with the caller and carried across frames. The previous
 * blur and resize factors let repeated values be skipped, and the resized bitmap is reused until
 * the resize factor changes. When the blur toolkit throws a LinkageError, a gradient color filter
 * scaled by blur strength is set instead.
 */
package onboarding

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.renderscript.Toolkit
import logging.AppLogger
import kotlin.jvm.internal.Ref

class BlurUpdateListener(
  private val prevBlurFactor: Ref.IntRef,
  private val prevResizeFactor: Ref.IntRef,
  private val resizeBitmap: Ref.ObjectRef<Bitmap>,
  private val bitmap: Bitmap,
  private val image: AppCompatImageView
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
    var blurFactor = valueAnimator.animatedValue as Int
    var percent = 0F
    // The radius is capped at 18, so any later frames above it repeat 18 and are skipped by the
    // check below.
    if (blurFactor > 18) blurFactor = 18

    if (prevBlurFactor.element != blurFactor) {
      // Integer division gives 1 (full size) for factors 0 to 9 and 2 (half width and height) for
      // 10 to 18, so the source is downscaled once, at the first frame that reaches 10.
      val resizeFactor = blurFactor / 10 + 1

      // Downscale the source once per resize step so stronger blurs stay cheap
      if (resizeFactor > 1 && prevResizeFactor.element != resizeFactor) {
        AppLogger.log("preparePageToLoginScene: resizeFactor $resizeFactor blurFactor $blurFactor")
        try {
          resizeBitmap.element = Toolkit.resize(
            bitmap,
            bitmap.width / resizeFactor,
            bitmap.height / resizeFactor,
          )
        } catch (e: LinkageError) {
          AppLogger.logError("resizeBitmap resize:", e)
        }
      }
      try {
        image.setImageBitmap(Toolkit.blur(resizeBitmap.element, blurFactor))
      } catch (e: LinkageError) {
        AppLogger.logError("resizeBitmap resize:", e)
        // Filter strength is the blur over its cap; for example, 9 gives 0.5.
        percent = blurFactor / 18f
        image.setColorFilter(
          ColorFilterHelper.createGradientFilter(
            percent = percent,
            colorOne = Color.argb(0,0,0,0),
            colorTow = Color.argb(200,0,0,0),
          )
        )
      }
      prevBlurFactor.element = blurFactor
      prevResizeFactor.element = resizeFactor
    }
  }
}
