/*
 * Shows a themed dialog that, on start, centers itself and takes the window width minus the
 * horizontal modal margin on each side, with height wrapping its content.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.ixvidex.handgun.R

class CenteredDialog(
    context: Context,
) : Dialog(
    context,
    R.style.CentrifugoModalStyle,
) {

    override fun onStart() {
        super.onStart()
        val attributes = window?.attributes
        val padding = context.resources.getDimensionPixelOffset(R.dimen.modal_margin_horizontal)
        attributes?.gravity = Gravity.CENTER
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // API 30 and above read the current window bounds; older versions use the display's real
        // size, so a 1080 px width with a 48 px margin gives a 984 px dialog.
        val width =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                windowManager.defaultDisplay.let {
                    val point = Point()
                    @Suppress("DEPRECATION")
                    it?.getRealSize(point)
                    point.x
                }
            }
        window?.setLayout(
            width - padding * 2,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
    }
}
