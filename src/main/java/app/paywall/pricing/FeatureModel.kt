/*
 * Epoxy sets the attributes, then bind copies them onto the views the holder looks up from
 * payment_feature_row.
 */
package app.paywall.pricing

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R

/** Epoxy row for one paywall feature: tinted icon, title and description. */
@EpoxyModelClass(layout = R.layout.payment_feature_row)
abstract class FeatureModel : EpoxyModelWithHolder<FeatureModel.Holder>() {

	@EpoxyAttribute
	@JvmField var featureTitle: String? = null

	@EpoxyAttribute
	@JvmField var featureDescription: String? = null

	@EpoxyAttribute
	@JvmField var iconRes = 0

	@EpoxyAttribute
	@JvmField var iconBgTint = 0

	@EpoxyAttribute
	@JvmField var orderType = OrderType.WARM

	/**
	 * DoNotHash keeps the listener out of the model's equality, so a new listener instance alone
	 * does not make Epoxy rebind the row.
	 */
	@EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
	@JvmField var onClickListener: View.OnClickListener? = null

	override fun bind(holder: Holder) {
		holder.icon.setImageResource(iconRes)
		// iconBgTint is a color resource id resolved through getColor, so it must name a color;
		// getColor throws for an id with no resource, as with the default 0.
		holder.icon.backgroundTintList = ColorStateList.valueOf(holder.icon.context.getColor(iconBgTint))
		holder.title.text = featureTitle
		holder.description.text = featureDescription
		// Only null hides the description; an empty string leaves the view visible and blank.
		holder.description.visibility = if (featureDescription == null) View.GONE else View.VISIBLE
		holder.root.setOnClickListener(onClickListener)
	}

	class Holder : KotlinEpoxyHolder() {
		val root: View by bindView(R.id.featureRoot)
		val icon: ImageView by bindView(R.id.featureIcon)
		val title: TextView by bindView(R.id.featureTitle)
		val description: TextView by bindView(R.id.featureDescription)
	}
}
