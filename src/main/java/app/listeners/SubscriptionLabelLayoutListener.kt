/*
 * One-shot layout listener that measures how tall the given text wraps at the laid-out view's
 * width. It uses a paint set up with the paid-label text size and font. It then sets the paid
 * view's bottom margin to that height plus a fixed margin.
 */
package app.listeners

import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.details.DetailsActivity
import app.ui3.getDimensionFloat
import app.ui3.getDimensionPixels
import logging.AppLogger

class SubscriptionLabelLayoutListener(private val activity: DetailsActivity, private val text: String) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.run {
            // Removed first so the margin change, which causes another layout pass, does not call
            // back into this listener.
            removeOnLayoutChangeListener(this@SubscriptionLabelLayoutListener)
            val paint = TextPaint().apply {
                isAntiAlias = true
                textSize = activity.getDimensionFloat(R.dimen.home_paid_text_size)
                typeface = activity.resources.getFont(R.font.montserrat_light)
            }

            // Example: a 1000 px wide view with a 64 px label margin wraps the text at 936 px.
            val labelWidth = v.width - activity.getDimensionPixels(R.dimen.label_margin)
            val sl = StaticLayout.Builder
                .obtain(text, 0, text.length, paint, labelWidth)
                .build()
            AppLogger.logger.log("initSubscriptionLabel: sl = ${sl.height}, width = $labelWidth")
            activity.binding.paid.apply {
                (layoutParams as ViewGroup.MarginLayoutParams)
                    .also {
                        it.bottomMargin = sl.height + activity.getDimensionPixels(R.dimen.home_paid_margin_bottom)
                        // Reassigning the params is what makes the view request a layout with the
                        // new margin.
                        layoutParams = it
                    }
            }
        }
    }
}
