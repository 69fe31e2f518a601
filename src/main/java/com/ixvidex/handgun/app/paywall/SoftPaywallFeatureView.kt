/*
 * Inflates an icon-and-title row into this layout, checks that both children exist, then fills
 * them from the view's XML attributes.
 */
package com.ixvidex.handgun.app.paywall

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.ixvidex.handgun.R
import app.di.ResourceIds
import app.ui3.layoutInflater

/**
 * Feature row of the soft paywall: an icon and a text label, both read from the view's XML attributes.
 */
class SoftPaywallFeatureView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    init {
        layoutInflater.inflate(R.layout.soft_paywall_feature_view, this)
        // Throws with the missing resource's name, so a broken layout fails at construction
        // instead of on later use.
        val iconImage: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        val titleText: TextView = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        // Values are read by index in ResourceIds.secondIds: index 1 gives the title, index 0 the
        // icon resource, which defaults to 0.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            ResourceIds.secondIds,
            0, 0
        )
        try {
            titleText.text = attributes.getString(1)
            iconImage.setImageResource(attributes.getResourceId(0, 0))
        } finally {
            // Runs in finally so the TypedArray is released even if setting the text or image
            // throws.
            attributes.recycle()
        }
    }
}
