/*
 * Epoxy sets dividerDrawable, and bind puts it on the row's divider view as its background each
 * time the row is bound.
 */
package app.paywall.pricing

import android.view.View
import androidx.annotation.DrawableRes
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R

/** Epoxy row that draws a divider drawable across the list. */
@EpoxyModelClass(layout = R.layout.payment_divider_row)
abstract class DividerModel : EpoxyModelWithHolder<DividerModel.Holder>() {

	@EpoxyAttribute
	@DrawableRes
	@JvmField var dividerDrawable = 0

	override fun bind(holder: Holder) {
		// With the default 0 the view's background is removed, so a row with no drawable set shows
		// nothing.
		holder.divider.setBackgroundResource(dividerDrawable)
	}

	class Holder : KotlinEpoxyHolder() {
		val divider: View by bindView(R.id.divider)
	}
}
