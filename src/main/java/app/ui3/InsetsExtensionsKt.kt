/*
 * View helpers for insets and inflation; the two insetter functions hand the shared keyboard or
 * navigation-bar configurations to the Insetter library.
 */
@file:JvmName("InsetsExtensionsKt")

package app.ui3

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dev.chrisbanes.insetter.applyInsetter

fun View.applyInsetter() {
    applyInsetter(ImeInsetsApplyLambda.instance)
}

fun View.applySystemBarsInsets() {
    applyInsetter(SystemBarsInsetsApplyLambda.instance)
}

fun View.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(context)
}

fun View.isImeVisible(): Boolean? {
    // Null when the view has no root window insets, not only when the keyboard is hidden.
    return ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime())
}
