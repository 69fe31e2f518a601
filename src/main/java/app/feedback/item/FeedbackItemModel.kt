/*
 * Epoxy model for one feedback row. bind fills the holder's views from the attributes: it loads or
 * clears the image with Glide and formats the date. It also colours the answer by isAnswered,
 * highlights answered but unviewed rows, and sets the root click listener.
 */
package app.feedback.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import logging.AppLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.core.content.res.ResourcesCompat
import app.image.ImageOptions

@EpoxyModelClass(layout = R.layout.item_feedback_answer)
abstract class FeedbackItemModel : EpoxyModelWithHolder<FeedbackItemModel.Holder>() {

    /**
     * Every attribute uses DoNotHash, so changing any of them alone does not make Epoxy's diffing
     * rebind a row that is already shown.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var date: Date

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @JvmField var imageUrl: String? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @JvmField var answerText: String? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @JvmField var isAnswered = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @JvmField var isViewed = false

    /**
     * Like date, this must be set before bind runs, or reading the lateinit throws.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onRootClickListener: View.OnClickListener

    final override fun bind(holder: Holder) {
        AppLogger.instance.log("bind: isAnswered=$isAnswered isViewed=$isViewed")

        val res = holder.root.value.resources

        if (imageUrl != null) {
            Glide.with(holder.imageView.value).load(imageUrl).apply(ImageOptions.defaultOptions()).into(holder.imageView.value)
        } else {
            // Clearing cancels any pending load on this recycled view, so an earlier row's image
            // cannot arrive late. Then the drawable is emptied.
            Glide.with(holder.imageView.value).clear(holder.imageView.value)
            holder.imageView.value.setImageDrawable(null)
        }
        // Locale.US keeps the month names in English; the day is zero-padded to two digits and the
        // month is written out in full.
        val dateFmt = SimpleDateFormat("dd MMMM yyyy", Locale.US)
        holder.dateView.value.text = dateFmt.format(date)

        if (isAnswered) {
            holder.answerView.value.setTextColor(res.getColor(R.color.color00CE7C, null))
            holder.answerView.value.text = answerText
        } else {
            // Unanswered rows show the fixed not-answered string in gray, and answerText is
            // ignored.
            holder.answerView.value.setTextColor(res.getColor(R.color.colorGrayText, null))
            holder.answerView.value.text = res.getString(R.string.text_feedback_not_answered)
        }

        // isAnswered=true with isViewed=false gives the selected background. isAnswered=false
        // gives the unselected one whatever isViewed is.
        val rootKey = if (!isViewed && isAnswered)
            R.drawable.bg_feedback_item_selected
        else
            R.drawable.bg_feedback_item_unselected

        holder.root.value.background = ResourcesCompat.getDrawable(res, rootKey, null)
        holder.root.value.setOnClickListener(onRootClickListener)
    }

    class Holder : KotlinEpoxyHolder() {
        /**
         * root gets both the background and the click listener in bind.
         */
        val root = bindView<View>(R.id.feedback_item_model)
        val dateView = bindView<TextView>(R.id.feedback_item_model_date)
        val answerView = bindView<TextView>(R.id.feedback_item_model_answer)
        val imageView = bindView<ImageView>(R.id.feedback_item_model_image)
    }
}
