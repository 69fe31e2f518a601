/*
 * Holds state for one MaterialButton: a tint, a progress value, a 0 to 1 range, an animating flag,
 * and the background captured when the state is created.
 */
package app.ui2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.Range
import com.google.android.material.button.MaterialButton

class MaterialButtonState(view: MaterialButton) {
    var tint: ColorStateList? = null
    var progress: Float = 0f

    val button: MaterialButton = view

    val progressRange = Range(0.0f, 1.0f)

    /**
     * Read once at construction, so later background changes on the button are not reflected here.
     */
    val originalBackground: Drawable? = view.background

    var animating = false
}
