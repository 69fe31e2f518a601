/*
 * Epoxy model for one payment option row. Its bind fills the holder's views from the model's
 * attributes: the product name, the formatted price, and a 30-day price derived from the daily
 * price (except for the one-month product). It also sets the highlight and order-type badges and
 * the selected state, and makes the row dimmed and non-clickable when disabled.
 */
package app.paywall.pricing

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.base.KotlinEpoxyHolder
import app.ui3.forEachChild as deepForEach
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import logging.AppLogger
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToInt

@EpoxyModelClass(layout = R.layout.payment_option_row)
abstract class PaymentOptionModel : EpoxyModelWithHolder<PaymentOptionModel.Holder>() {

	@EpoxyAttribute
	lateinit var payId: String
	@EpoxyAttribute
	@JvmField var price = 0.0
	@EpoxyAttribute
	@JvmField var basePrice = 0.0
	@EpoxyAttribute
	@JvmField var pricePerDay = 0.0
	@EpoxyAttribute
	lateinit var currencyCode: String
	@EpoxyAttribute
	@JvmField var highlighted = false
	@EpoxyAttribute
	@JvmField var selected = false
	@EpoxyAttribute
	@JvmField var disabled = false
	/**
	 * DoNotHash keeps the listener out of the model's equality check, so a new listener instance
	 * alone does not make Epoxy treat the model as changed.
	 */
	@EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
	lateinit var onRootClickListener: View.OnClickListener
	@EpoxyAttribute
	lateinit var orderType: OrderType

	override fun bind(holder: Holder) {
		AppLogger.log("bind: payId=$payId price=$price basePrice=$basePrice pricePerDay=$pricePerDay currencyCode=$currencyCode isSelected=$selected orderType=$orderType")
		val resources = holder.root.resources
		// An unknown payId sets the text to null, which leaves the label empty.
		holder.durationLabel.text = when (payId) {
			"month_1" -> resources.getString(R.string.product_name_month_1)
			"month_6" -> resources.getString(R.string.product_name_month_6)
			"month_12" -> resources.getString(R.string.product_name_month_12)
			else -> null
		}
		val isMonthOne = payId == "month_1"
		if (!isMonthOne) {
			holder.smallPriceLabel.show()
			// Worked example: a pricePerDay of 0.3333 gives 9.999, and rounding to two decimals
			// turns that into 10.0 before formatting.
			val month3PerDay = pricePerDay
			val totalFor3Month = month3PerDay * 30
			val totalFor3MonthPriceRounded = (totalFor3Month * 100).roundToInt() / 100.0
			// Currency.getInstance throws for a currency code it does not recognise. The default
			// locale decides symbol placement and separators, and at most two fraction digits are
			// shown.
			var formattedTotalFor3MonthPrice = NumberFormat.getCurrencyInstance(Locale.getDefault())
				.apply {
					maximumFractionDigits = 2
					currency = Currency.getInstance(currencyCode)
				}
				.format(totalFor3MonthPriceRounded)
			// Drop a single trailing decimal separator
			if (formattedTotalFor3MonthPrice[formattedTotalFor3MonthPrice.length - 1] == '.') {
				formattedTotalFor3MonthPrice =
					formattedTotalFor3MonthPrice.substring(0, formattedTotalFor3MonthPrice.length - 1)
			}
			holder.smallPriceLabel.text = resources.getString(
				R.string.paywall_price_whole,
				formattedTotalFor3MonthPrice
			)
		} else {
			holder.smallPriceLabel.hide()
		}
		if (highlighted) {
			holder.highlightBadge.show()
		} else {
			holder.highlightBadge.hide()
		}
		// The listener is cleared when the row is disabled, because a recycled view would
		// otherwise keep the listener from its previous binding.
		if (!disabled) {
			holder.root.setOnClickListener(onRootClickListener)
		} else {
			holder.root.setOnClickListener(null)
		}
		holder.root.isClickable = !disabled
		// Every visited view gets the disabled state. The two order-type badge backgrounds keep
		// full opacity, while all other views fade to 0.3.
		holder.root.deepForEach { view ->
			view.isEnabled = !disabled
			if (view.id != R.id.priceTrialBg && view.id != R.id.priceRegularBg) {
				view.alpha = if (disabled) 0.3f else 1f
			}
		}
		holder.radioButton.isChecked = selected
		// The main price is formatted the same way as the derived price, but it is not rounded
		// first, so NumberFormat does the two-decimal rounding.
		var formattedPrice = NumberFormat.getCurrencyInstance(Locale.getDefault())
			.apply {
				maximumFractionDigits = 2
				currency = Currency.getInstance(currencyCode)
			}
			.format(price)
		// Drop a single trailing decimal separator
		if (formattedPrice[formattedPrice.length - 1] == '.') {
			formattedPrice = formattedPrice.substring(0, formattedPrice.length - 1)
		}
		holder.priceLabel.text = formattedPrice
		// Both badges are set on every bind, so a recycled row never keeps the previous option's
		// badge visibility.
		when (orderType) {
			OrderType.HOT -> {
				holder.firstBadge.show()
				holder.secondBadge.show()
			}
			OrderType.WARM, OrderType.COLD -> {
				holder.firstBadge.hide()
				holder.secondBadge.show()
			}
		}
	}

	/**
	 * Each view is looked up by its id in the payment_option_row layout named in the model class
	 * annotation.
	 */
	class Holder : KotlinEpoxyHolder() {
		val root: ViewGroup by bindView(R.id.root)
		val firstBadge: View by bindView(R.id.priceTrialBg)
		val secondBadge: View by bindView(R.id.priceRegularBg)
		val radioButton: RadioButton by bindView(R.id.radioButton)
		val durationLabel: TextView by bindView(R.id.priceDurationLabel)
		val smallPriceLabel: TextView by bindView(R.id.priceMonthlyLabel)
		val priceLabel: TextView by bindView(R.id.priceLabel)
		val highlightBadge: TextView by bindView(R.id.highlightBadge)
	}
}
