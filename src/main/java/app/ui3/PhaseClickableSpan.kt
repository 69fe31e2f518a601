/*
 * Clickable span that sends its own phrase to the callback when tapped, and draws that text bold
 * in the given colour with no underline.
 */
package app.ui3

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class PhaseClickableSpan(
    private val phase: String,
    private val color: Int,
    private val pressed: (String) -> Unit,
    ) : ClickableSpan() {
    override fun onClick(widget: View) {
        pressed(phase)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = Typeface.DEFAULT_BOLD
        ds.color = color
        ds.isUnderlineText = false
    }

}
