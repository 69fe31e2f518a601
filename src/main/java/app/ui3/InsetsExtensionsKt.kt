package app.ui3

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.compat.insets.InsetsViewCompat
import app.ui3.config.ViewConfigBuilder

/**
 * Configures a fresh builder through ImeInsetsApplyLambda, then applies its insetter to this view.
 */
fun View.applyInsetter() {
    val builder = ViewConfigBuilder()
    ImeInsetsApplyLambda.instance(builder)
    builder.insetter.applyToView(this)
}

fun View.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(context)
}

/**
 * Returns null when no root insets are available.
 */
fun ConstraintLayout.isImeVisible(): Boolean? {
    // type mask 8 = IME
    return InsetsViewCompat.RootInsetsAccess.getRootWindowInsets(this)?.let { it.impl.isVisible(8) }
}
