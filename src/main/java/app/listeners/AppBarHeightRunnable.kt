/*
 * Sets the player area's height to the app bar's measured height, then requests a layout so the
 * new height applies.
 */
package app.listeners

import com.ixvidex.handgun.app.details.DetailsActivity
import com.google.android.material.appbar.AppBarLayout

class AppBarHeightRunnable(layout: AppBarLayout, private val activity: DetailsActivity) : Runnable {
    override fun run() {
        activity.binding.playerArea.layoutParams.height = activity.binding.appBar.measuredHeight
        activity.binding.playerArea.requestLayout()
    }
}
