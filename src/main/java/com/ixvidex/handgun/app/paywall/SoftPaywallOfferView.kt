/*
 * A card that shows one paywall offer. Its init block inflates the layout, binds the price, title,
 * subtitle, details and divider children into a PaywallOfferBinding, reads an optional price label
 * and a stroke color from styled attributes, and styles the card's border, corners and ripple.
 * setCurrentOffer then dims and disables the views that the aliased forEachChild passes to its
 * lambda. setOfferSelected switches between a visible and a transparent stroke and between two
 * background colors.
 */
package com.ixvidex.handgun.app.paywall

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import databinding.PaywallOfferBinding
import app.ui3.forEachChild as deepForEach
import app.ui3.getLayoutInflater
import com.ixvidex.handgun.R

class SoftPaywallOfferView(
  context: Context,
  attrs: AttributeSet?,
) : MaterialCardView(context, attrs, 0) {

  val binding: PaywallOfferBinding

  /**
   * Border color read once in init; setOfferSelected reuses it to show the border, or a fully
   * transparent copy to hide it.
   */
  val strokeColors: ColorStateList

  init {
    getLayoutInflater().inflate(2131558630, this)

    // Looks up a child of the inflated layout, failing with its resource name when absent
    fun <T : View> requireChild(id: Int): T =
      ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    val price: TextView = requireChild(2131362234)
    val title: TextView = requireChild(2131362477)
    val subtitle: TextView = requireChild(2131362508)
    val details: TextView = requireChild(2131362509)
    val divider: View = requireChild(2131362581)
    binding = PaywallOfferBinding(price, title, subtitle, details, divider)

    val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SoftPaywallOfferView, 0, 0)
    strokeColors = try {
      val label = attributes.getString(1)
      // A missing label attribute hides the price view instead of leaving it empty.
      price.visibility = if (label != null) View.VISIBLE else View.GONE
      price.text = label

      // The attribute at index 0 gives the stroke color, with a fallback resource id when unset;
      // the same color also fills the price background.
      ColorStateList.valueOf(attributes.resources.getColor(attributes.getResourceId(0, 2131100511), null))
        .apply {
          setStrokeColor(this)
          price.setBackgroundColor(defaultColor)
        }
    } finally {
      // Recycling in finally releases the typed array even if reading an attribute throws.
      attributes.recycle()
    }

    setStrokeWidth(resources.getDimensionPixelSize(R.dimen.border_width))
    setRadius(resources.getDimension(R.dimen.radius))
    rippleColor = ColorStateList.valueOf(resources.getColor(R.color.gray, null))
  }

  fun setCurrentOffer(current: Boolean) {
    // The offer the user already has is not clickable.
    isClickable = !current
    deepForEach { view ->
      view.isEnabled = !current
      // The views with ids saveDetails and saveLabel keep full opacity, even though they are
      // disabled too.
      when (view.id) {
        R.id.saveDetails, R.id.saveLabel -> {
          // always visible
        }

        else -> {
          view.alpha = if (current) .3f else 1f
        }
      }
    }
  }

  fun setOfferSelected(selected: Boolean) {
    isEnabled = !selected
    // Only the stroke color changes, so the stroke width set in init stays the same.
    setStrokeColor(if (selected) strokeColors else strokeColors.withAlpha(0))
    setCardBackgroundColor(
      if (selected) resources.getColor(R.color.notificationTextColor, null)
      else resources.getColor(R.color.notificationBackground, null),
    )
  }
}
