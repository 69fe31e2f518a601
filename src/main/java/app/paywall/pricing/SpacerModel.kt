/*
 * Sets the row's height from a dimension resource each time Epoxy binds it.
 */
package app.paywall.pricing

import android.view.View
import androidx.annotation.DimenRes
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R

/** Empty Epoxy row of the given height. */
@EpoxyModelClass(layout = R.layout.payment_spacer_row)
abstract class SpacerModel : EpoxyModelWithHolder<SpacerModel.Holder>() {

	@EpoxyAttribute
	@DimenRes
	@JvmField var heightRes = 0

	override fun bind(holder: Holder) {
		holder.space.layoutParams = holder.space.layoutParams.apply {
			// heightRes must name a dimension, and the default 0 names none; assigning
			// layoutParams back makes the view lay out at the new height.
			height = holder.space.resources.getDimensionPixelSize(heightRes)
		}
	}

	class Holder : KotlinEpoxyHolder() {
		val space: View by bindView(R.id.space)
	}
}
