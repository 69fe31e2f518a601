/*
 * Binds one purchase-option row in an Epoxy list by copying the attributes the caller set into the
 * views that Holder reaches by id. Each bind rewrites every text, the radio state, the click
 * listener and both badge visibilities, so a recycled row shows nothing from its previous option.
 * The feedback count drives two things: which plural string is used, and the per-feedback price
 * that is shown beside the struck-through base price.
 */
package purchase.feedback

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.base.KotlinEpoxyHolder
import app.ui3.hide
import app.ui3.show
import app.feedback.payment.hide
import app.feedback.payment.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import logging.AppLogger
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import app.paywall.pricing.OrderType

@EpoxyModelClass(layout = R.layout.feedback_purchase_option_row)
abstract class PurchaseOptionModel :
    EpoxyModelWithHolder<PurchaseOptionModel.Holder>() {

  @EpoxyAttribute
  lateinit var payId: String

  @EpoxyAttribute @JvmField
  var price: Double = 0.0

  @EpoxyAttribute @JvmField
  var baseFeedbackPrice: Double = 0.0

  @EpoxyAttribute
  lateinit var currencyCode: String

  @EpoxyAttribute @JvmField
  var selected: Boolean = false

  /**
   * The default of -1 is neither 1 nor in 2..4, so it selects the Count5 string.
   */
  @EpoxyAttribute @JvmField
  var feedbacksCount: Int = -1

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var onRootClickListener: View.OnClickListener

  @EpoxyAttribute
  lateinit var orderType: OrderType

  override fun bind(holder: Holder) {

    AppLogger.log(
        "bind: payId=$payId price=$price baseFeedbackPrice=$baseFeedbackPrice currencyCode=$currencyCode feedbacksCount=$feedbacksCount isSelected=$selected orderType=$orderType"
    )

    val res: Resources = holder.root.value.resources

    // Count 1 picks Count1, counts 2, 3 and 4 pick Count2, and every other count (0, negatives, 5
    // and up) picks Count5.
    holder.feedbacksText.value.text = if (feedbacksCount == 1) {
      res.getString(R.string.purchaseDialogFeedbacksCount1, feedbacksCount)
    } else if (feedbacksCount in 2 until 5) {
      res.getString(R.string.purchaseDialogFeedbacksCount2, feedbacksCount)
    } else {
      res.getString(R.string.purchaseDialogFeedbacksCount5, feedbacksCount)
    }

    // A single feedback gets a fixed placeholder with no price comparison. Any other count
    // compares prices per feedback, for example a price of 9.99 with 3 feedbacks gives 3.33.
    holder.strikePriceText.value.text = if (feedbacksCount == 1) {
      res.getString(R.string.feedbackPurchaseOrderlessThanTwoFeedbacksStrikePricePlaceholder)
    } else {
      val baseFeedbackPriceStr =
          formatPrice(currencyCode, baseFeedbackPrice)
      val feedbackSellPriceStr = formatPrice(
          currencyCode,
          price / feedbacksCount
      )
      val strikePriceText: CharSequence = res.getString(
          R.string.feedbackPurchaseOrderVariantStrikePricePlaceholder,
          baseFeedbackPriceStr,
          feedbackSellPriceStr
      )
          // strike through the base feedback price
          .let { SpannableString(it) }
          .apply {
            // The span covers characters 0 up to the length of the formatted base price, so it
            // marks that price only if the string resource puts it first.
            setSpan(
                StrikethroughSpan(),
                0,
                baseFeedbackPriceStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
      strikePriceText
    }


    holder.radioButton.value.isChecked = selected

    val priceFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
    // The cap rounds the total to at most two decimals, for example 4.999 formats as 5.00.
    priceFormat.maximumFractionDigits = 2
    priceFormat.currency = Currency.getInstance(currencyCode)
    var priceStr = priceFormat.format(price)
    // drop a trailing decimal separator
    if (priceStr[priceStr.length - 1] == '.') {
      priceStr = priceStr.substring(0, priceStr.length - 1)
    }
    holder.priceText.value.text = priceStr

    // The listener is set again on every bind so a reused row reports the current option.
    holder.root.value.setOnClickListener(onRootClickListener)

    // Only the first row (HOT) shows the discount badge. Each branch sets both badges because a recycled
    // view keeps its last visibility.
    when (orderType) {
      OrderType.HOT -> {
        show(holder.discountBadge.value)
        show(holder.savingsBadge.value)
      }

      OrderType.WARM -> {
        hide(holder.discountBadge.value)
        show(holder.savingsBadge.value)
      }

      OrderType.COLD -> {
        hide(holder.discountBadge.value)
        show(holder.savingsBadge.value)
      }
    }
  }

  /** The amount in the currency's own format, e.g. "$1.99". */
  private fun formatPrice(currencyCode: String, amount: Double): String =
      NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
        currency = Currency.getInstance(currencyCode)
      }.format(amount)

  /**
   * bind reads each view through .value.
   */
  class Holder : KotlinEpoxyHolder() {
    val root = bindView<View>(R.id.root)
    val discountBadge = bindView<View>(R.id.discountBadge)
    val savingsBadge = bindView<View>(R.id.savingsBadge)
    val radioButton = bindView<RadioButton>(R.id.radioButton)
    val feedbacksText = bindView<TextView>(R.id.feedbacksText)
    val strikePriceText = bindView<TextView>(R.id.strikePriceText)
    val priceText = bindView<TextView>(R.id.priceText)
  }
}
