/*
 * Loads imagePreview into the row's ImageView with Glide, using the shared default options, and
 * sets the given click listener on that image.
 */
package com.ixvidex.handgun.app.home

import android.view.View
import android.widget.ImageView
import app.base.KotlinEpoxyHolder
import app.image.ImageOptions
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.ixvidex.handgun.R

/** A partner's logo in the home carousel; a tap opens the partner. */
@EpoxyModelClass(layout = R.layout.item_partner)
abstract class PartnerModel : EpoxyModelWithHolder<PartnerModel.Holder>() {

    @EpoxyAttribute lateinit var imagePreview: String

    @EpoxyAttribute lateinit var onClickListener: View.OnClickListener

    override fun bind(holder: Holder) {
        // Glide.with on the view ties the request to the view's lifecycle, and into replaces any
        // load still pending on that ImageView from an earlier row.
        Glide.with(holder.imageView)
            .load(imagePreview)
            .apply(ImageOptions.defaultOptions())
            .into(holder.imageView)
        holder.imageView.setOnClickListener(onClickListener)
    }

    class Holder : KotlinEpoxyHolder() {
        val imageView by bindView<ImageView>(R.id.partnerImage)
    }
}
