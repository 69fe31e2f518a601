/*
 * Sets up the playlist sheet's peek height and fit-to-contents, wires the expand button, and
 * registers a PlayerSheetCallback built from four dimensions so sliding animates the player views.
 */
package app.player

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui3.getDimensionFloat
import app.ui3.getDimensionPixels
import com.ixvidex.handgun.app.player.PlayerActivity

class PlayerLayoutSetup(
    layout: CoordinatorLayout,
    val activity: PlayerActivity
) : Runnable {
    override fun run() {

        activity.playlistBehavior.also {
            // Root height and width are zero until layout, so these values are only useful once
            // the root has been laid out.
            it.peekHeight = activity.getBinding().root.height - activity.getDimensionPixels(
                2131166067
            )
            it.isFitToContents = true
        }
        activity.getBinding().expandSheetButton.setOnClickListener(ExpandSheetClickListener(activity))

        val dimensionFloat = activity.getDimensionFloat(2131166091)
        val offsetY = activity.getDimensionFloat(2131166100)
        val dimensionFloat2 = activity.getDimensionFloat(2131166102)
        // f becomes cornerScale, so the fully expanded card scales to this dimension over root
        // width; 270 of 1080 gives f 0.75 and scale 0.25.
        val f = 1.0f - (activity.getDimensionFloat(
            2131166071
        ) / activity.getBinding().root.width)


        // dimensionFloat2 becomes translationXFactor and dimensionFloat becomes offsetX, so the
        // argument order matters.
        activity.playlistBehavior.addBottomSheetCallback(
            PlayerSheetCallback(
                activity,
                dimensionFloat2,
                f,
                dimensionFloat,
                offsetY
            )
        )
    }
}
