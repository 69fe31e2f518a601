/*
 * Animates the player as the playlist sheet slides and reacts when it settles. onSlide maps the
 * offset from 0 at collapse to 1 at expansion onto a header fade-in, a fade and shrink of the
 * controls, a body shift and a card shrink; onStateChanged toggles the play button and hides the
 * header on collapse.
 */
package app.player

import android.view.View
import app.ui3.hide
import app.ui3.show
import com.ixvidex.handgun.app.player.PlayerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.AppLogger

class PlayerSheetCallback(
    val activity: PlayerActivity,
    val translationXFactor: Float,
    val cornerScale: Float,
    val offsetX: Float,
    val offsetY: Float
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        AppLogger.logger.log("onSlide: $slideOffset")
        // Negative offsets, which BottomSheetBehavior reports below the collapsed position, are
        // ignored, so the views keep their last values.
        if (slideOffset < 0) return
        if (activity.getBinding().playerHeader.visibility == View.GONE) {
            activity.getBinding().playerHeader.show()
        }
        // none is the remaining share of travel to full expansion, driving what fades or moves
        // back as the sheet opens.
        val none = 1.0f - slideOffset

        activity.getBinding().playerHeader.alpha = slideOffset
        activity.getBinding().playerBody.translationX = none * this.translationXFactor
        // Controls shrink linearly from 1 to 0.85 at full expansion.
        val scale2 = 1.0f - slideOffset * 0.15f
        activity.getBinding().playerControls.alpha = none
        activity.getBinding().playerControls.scaleX = scale2
        activity.getBinding().playerControls.scaleY = scale2
        // Example with translationXFactor 8 at offset 0.5: body moves 4, controls scale 0.925 and
        // rise 24, and the card radius becomes 4.
        activity.getBinding().playerControls.translationY = -this.translationXFactor * 6 * slideOffset
        val view2 = activity.getBinding().playerCard
        val f = this.cornerScale * slideOffset
        view2.radius = this.translationXFactor * slideOffset
        // A pivot at 0,0 makes scaling shrink the card toward its top-left corner, which offsetX
        // and offsetY then shift.
        view2.pivotX = 0.0f
        view2.pivotY = 0.0f
        val scale3 = 1.0f - f
        view2.scaleX = scale3
        view2.scaleY = scale3
        view2.translationX = this.offsetX * slideOffset
        view2.translationY = this.offsetY * slideOffset
    }


    override fun onStateChanged(view: View, i: Int) {
        AppLogger.logger.log("onStateChanged: $i")

        val playerController = this.activity.playerController
        // 3 is STATE_EXPANDED and 4 is STATE_COLLAPSED. Expanding selects play
        // after 3000 ms, and collapsing deselects play and
        // hides the header.
        if (i != 3) {
            if (i == 4) {
                playerController.binding.playButton.isSelected = false
            }
        } else {

            // Posting through the header view runs the selection on the UI thread once the delay
            // has passed.
            playerController.binding.playerHeader.postDelayed(
                { playerController.binding.playButton.isSelected = true }, 3000
            )
        }
        // The header is hidden only when it is visible; onSlide shows it again as soon as the
        // sheet moves up.
        if (i == 4 && activity.getBinding().playerHeader.visibility == View.VISIBLE) {
            activity.getBinding().playerHeader.hide()
        }
    }
}
