/*
 * Expands the playlist bottom sheet on click, but only from the collapsed state; clicks while it
 * is expanded, dragging or settling do nothing.
 */
package app.player

import android.view.View
import com.ixvidex.handgun.app.player.PlayerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ExpandSheetClickListener(
    val activity: PlayerActivity
) : View.OnClickListener {
    override fun onClick(button: View) {
        val it = activity.playlistBehavior
        if (it.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
