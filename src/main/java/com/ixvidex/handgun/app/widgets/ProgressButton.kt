/*
 * Turns a Material button into a progress display on demand. While showProgress is true, the label
 * shows the formatted percent and the background level follows progress; switching it off brings
 * back the saved text, icon and tint. Icons set in the meantime are held in savedIcon instead of
 * being shown, so the last one set appears once progress ends. The shared MaterialButtonState
 * keeps the clamped progress, the swapped background and the saved tint.
 */
package com.ixvidex.handgun.app.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import com.ixvidex.handgun.R
import com.google.android.material.button.MaterialButton
import app.ui2.MaterialButtonState
import app.ui2.PercentFormatter

class ProgressButton(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(context, attrs, 0) {

    private var savedText: CharSequence? = null
    private var savedIcon: Drawable? = null

    /**
     * Acts only on a real change; turning it off restores state only if progress mode was entered,
     * which iconSuspended records.
     */
    var showProgress = false
        set(value) {
            if (field != value) {
                field = value
                val progressState = progressState
                if (value) {
                    savedText = text
                    savedIcon = icon
                    iconSuspended = true

                    val button = progressState.button
                    // The original tint is saved only on the first entry, so a second entry never
                    // overwrites it with the cleared null.
                    if (!progressState.animating) {
                        progressState.animating = true
                        progressState.tint = button.backgroundTintList
                        button.backgroundTintList = null
                    }

                    button.background = progressState.originalBackground
                    setIconInternal(null)

                    // Refresh progress
                    setProgressInternal(progress)
                } else if (iconSuspended) {
                    text = savedText
                    setIconInternal(savedIcon)
                    savedText = null
                    savedIcon = null

                    if (progressState.animating) {
                        progressState.animating = false
                        progressState.button.backgroundTintList = progressState.tint
                        progressState.tint = null
                    }

                    iconSuspended = false
                }
            }
        }

    private var iconSuspended = false

    /** The function for string formatting of the progress in the range from 0 to 100 */
    var progressFormatter: (Int) -> CharSequence = PercentFormatter

    private val progressState: MaterialButtonState = MaterialButtonState(this)

    /** The progress in the range from 0 to 1 */
    var progress: Float
        get() = progressState.progress
        set(value) {
            // Ignored while progress is hidden, so the getter keeps returning the last value
            // applied in progress mode.
            if (showProgress) {
                setProgressInternal(value)
            }
        }

    /**
     * Stops the outgoing icon's animation and starts the incoming one when either is Animatable.
     */
    private fun setIconInternal(icon: Drawable?) {
        (this.icon as? Animatable)?.stop()
        super.setIcon(icon)
        (icon as? Animatable)?.start()
    }

    private fun setProgressInternal(progress: Float) {
        // The percent is truncated from the raw value before the range clamp below, e.g. 0.456
        // becomes 45.
        text = resources.getString(R.string.progressLabel, progressFormatter((progress * 100).toInt()))

        val progressState = progressState

        val adjustedProgress = progressState.progressRange.clamp(progress)
        progressState.progress = adjustedProgress

        // Drawable levels run from 0 to 10000, so a clamped 0.45 sets level 4500. The level goes
        // on the progress layer, or on the whole background when it is not a layer list with that
        // id.
        if (progressState.animating) {
            ((progressState.originalBackground as? LayerDrawable)
                ?.findDrawableByLayerId(android.R.id.progress)
                ?: progressState.originalBackground)
                ?.level = (adjustedProgress * 10000).toInt()
        }
    }

    override fun setIcon(icon: Drawable?) {
        if (iconSuspended)
            savedIcon = icon
        else
            setIconInternal(icon)
    }
}
