/*
 * Restyles the progress bar and preview image; the rounding reads the preview's measured width,
 * which is zero before layout.
 */
package app.feedback.camera

import android.content.Context
import android.widget.FrameLayout
import com.ixvidex.handgun.R
import binding.CameraFeedbackBinding

class ImageRoundingRunnable(
    layout: FrameLayout,
    private val binding: CameraFeedbackBinding,
    private val context: Context
) : Runnable {

    override fun run() {
        binding.progressBar.setBackgroundProgressBarColor(context.getColor(R.color.white))
        val previewImage = binding.previewImage
        // Half the width as corner size makes a square view a circle, e.g. 200 px wide gives 100
        // px corners.
        previewImage.shapeAppearanceModel = previewImage.shapeAppearanceModel
            .withCornerSize(previewImage.width / 2F)
        previewImage.setBackgroundColor(context.getColor(R.color.w_white_opacity_20))
    }
}
