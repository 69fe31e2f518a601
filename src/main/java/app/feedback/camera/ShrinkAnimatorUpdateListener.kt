/*
 * Shrinks the preview image on each animator frame, scaling it down and moving its corner size
 * from startSize toward the camera_widget_preview dimension.
 */
package app.feedback.camera

import android.animation.ValueAnimator
import com.ixvidex.handgun.R
import logging.AppLogger
import binding.CameraFeedbackBinding

class ShrinkAnimatorUpdateListener(
    private val binding: CameraFeedbackBinding,
    private val startSize: Float,
    private val fragment: CameraFeedbackFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val pr = animator.animatedValue as Float
        AppLogger.log("ValueAnimator: ofFloat value = $pr")
        // Scale falls linearly from 0.9 at value 0 to 0.4 at value 1, e.g. 0.5 gives 0.65.
        val scale = 0.9F - 0.5F * pr
        val previewImage = binding.previewImage
        previewImage.scaleX = scale
        previewImage.scaleY = scale
        val diff = fragment.resources.getDimension(R.dimen.camera_widget_preview)
        // At value 0 the corner is startSize; at 1 it equals the dimension.
        val fl = startSize - (startSize - diff) * pr
        AppLogger.log("ValueAnimator: ofFloat fl = $fl")
        previewImage.shapeAppearanceModel = previewImage.shapeAppearanceModel.withCornerSize(fl)
    }
}
