/*
 * Stateless helpers for views and text: tree traversal, version comparison, clickable phrase spans
 * built from PhaseClickableSpan, visibility, keyboard and animator shortcuts.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui3

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import logging.AppLogger

/**
 * Depth-first pre-order: each child reaches the callback before its own children, so nested groups
 * are visited at every level.
 */
fun ViewGroup.forEachChild(callback: (View) -> Unit) {
    for (index in 0 until childCount) {
        val view = getChildAt(index)
        callback(view)
        if (view is ViewGroup) {
            view.forEachChild(callback)
        }
    }
}

/**
 * Compares numeric parts from left to right and returns true only when own is strictly lower;
 * equal versions give false. Example: 1.2 against 1.10 compares 2 with 10 and returns true.
 */
fun isAppVersionLower(own: String, compared: String): Boolean {
    AppLogger.instance.info("isAppVersionLower own $own compared $compared")
    val ownConverted = own.split("\\.".toRegex())
    val comparedConverted = compared.split("\\.".toRegex())
    val longerSize = if (ownConverted.size < comparedConverted.size) {
        comparedConverted.size
    } else {
        ownConverted.size
    }
    for (index in 0 until longerSize) {
        // Missing parts count as 0, so 1.2 equals 1.2.0. An empty or non-numeric part makes toInt
        // throw NumberFormatException.
        val ownVal = if (index < ownConverted.size) {
            ownConverted[index].toInt()
        } else {
            0
        }
        val comparedVal = if (index < comparedConverted.size) {
            comparedConverted[index].toInt()
        } else {
            0
        }
        if (ownVal != comparedVal) {
            if (ownVal < comparedVal) {
                return true
            } else if (ownVal > comparedVal) {
                return false
            }
        }
    }
    return false
}

fun TextView.setClickableSpans(targets: List<String>, color: Int, onLongPress: (String) -> Unit) {
    // Targets are escaped and joined as alternatives. At any one position the first listed target
    // that matches wins, so in abc with targets ab, abc only ab is marked.
    val words = targets.joinToString("|") { Regex.escape(it) }.toRegex()
    val spannableString = SpannableString(text)
    // The combined pattern is searched over the whole text once per target
    for (span in targets.asSequence().flatMap { words.findAll(spannableString) }) {
        // An empty target list gives an empty sequence, so no span is set; each span covers
        // exactly the matched text.
        spannableString.setSpan(
            PhaseClickableSpan(span.value, color, onLongPress),
            span.range.first,
            span.range.first + span.value.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod passes taps to the ClickableSpans; without it onClick never runs.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun ViewPager2.disableOverScroll() {
    // If child 0 is not a RecyclerView, the cast gives null and nothing changes.
    val recycler = getChildAt(0) as? RecyclerView
    recycler?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}

/**
 * GONE frees the view's layout space, while makeInvisible keeps it.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.gone() = hide()

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun Context.getPixelFromDp(id: Int) = resources.getDimensionPixelSize(id)

fun Activity.hideKeyboard() {
    // Uses the decor view when nothing has focus, so a window token is still available.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Scales the view to [scale] while fading it fully in.
 */
fun View.makeGrowWithFade(scale: Float): ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
    this,
    PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
    PropertyValuesHolder.ofFloat(View.SCALE_Y, scale),
    PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
)

/**
 * Moves the view vertically from [fromY] to [toY] while its alpha goes from [fromAlpha] to
 * 1 - [fromAlpha]: 0 fades a scene in, 1 fades it out.
 */
fun sceneAnimator(view: View, fromY: Float, toY: Float, fromAlpha: Float = 0f): ObjectAnimator =
    ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, toY),
        PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, 1f - fromAlpha)
    )
