/*
 * Epoxy list item that draws one feedback entry: a preview image loaded with Glide, a label from a
 * string resource, a title, a details line built by LevelTextFormatter from the timestamp, levels
 * and locations, and a coloured badge. Epoxy sets the attributes, then calls bind, which pushes
 * them into the views reached through FeedbackItemHolder. feedbackState picks the badge tint and
 * its family of strings. For the counted states, feedbackCount then picks one of three strings.
 */
package app.feedback.list

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.base.KotlinEpoxyHolder
import state.FeedbackState
import app.levels.LevelTextFormatter
import app.image.ImageOptions
import logging.AppLogger
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import com.bumptech.glide.Glide

@EpoxyModelClass(layout = R.layout.item_all_feedback)
abstract class FeedbackItemModel :
    EpoxyModelWithHolder<FeedbackItemModel.FeedbackItemHolder>() {

    @EpoxyAttribute
    @StringRes
    @JvmField var titleRes: Int = 0

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var imagePreview: String

    @EpoxyAttribute
    @JvmField var timestamp: Long = 0
    @EpoxyAttribute
    lateinit var levels: List<Int>
    @EpoxyAttribute
    lateinit var locations: List<Int>

    /**
     * DoNotHash leaves the listener out of Epoxy's equality check, so a new listener instance
     * alone does not make the model count as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onRootClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var feedbackState: FeedbackState

    @EpoxyAttribute
    @JvmField var feedbackCount: Int = 0

    override fun bind(holder: FeedbackItemHolder) {
        // This holds Resources, not a Context, so getColor is called with a null theme.
        val context = holder.root.resources
        AppLogger.log("bind: title=$title " +
                "feedbackState=$feedbackState " +
                "feedbackCount=$feedbackCount")
        // Glide ties the request to the ImageView, so a load left over from an earlier item on a
        // recycled view is replaced by this one.
        Glide
            .with(holder.imageView)
            .load(imagePreview)
            .apply(ImageOptions.defaultOptions())
            .into(holder.imageView)

        // titleRes is resolved as a string resource id, so it must be set to a real resource
        // before bind; the default 0 is not one.
        holder.labelView.setText(titleRes)
        holder.titleView.text = title
        holder.detailsView.text = LevelTextFormatter.format(
            context,
            timestamp,
            levels,
            locations
        )

        // Badge color and text depend on the feedback state
        when (feedbackState) {
            // Unviewed uses the zero-feedback tint and the feedback_square strings.
            FeedbackState.Unviewed -> {
                holder.getBadge().apply {
                    backgroundTintList = ColorStateList.valueOf(
                        context.getColor(
                            R.color.zeroFeedbackBadgeColor,
                            null
                        )
                    )
                    // A count of 1 uses btn1 and 2 through 4 use btn2. Every other value,
                    // including 0, negatives and 5 or more, uses btn3. For example, 3 gives btn2
                    // and 11 gives btn3, each formatted with the count.
                    text = when (feedbackCount) {
                        1 -> context.getString(
                            R.string.feedback_square_chip_btn1,
                            feedbackCount
                        )
                        in 2..4 -> context.getString(
                            R.string.feedback_square_chip_btn2,
                            feedbackCount
                        )
                        else -> context.getString(
                            R.string.feedback_square_chip_btn3,
                            feedbackCount
                        )
                    }
                }
            }
            // Empty shows a fixed label, and feedbackCount is ignored.
            FeedbackState.Empty -> {
                holder.getBadge().apply {
                    backgroundTintList = ColorStateList.valueOf(
                        context.getColor(
                            R.color.nonPurchasedFeedbackBadgeColor,
                            null
                        )
                    )
                    text = context.getString(R.string.chip_btn_feedback)
                }
            }
            // Both states share one tint and the purchased_feedback strings, with the same split
            // of 1, 2 to 4, and everything else.
            FeedbackState.Unreviewed, FeedbackState.Exist -> {
                holder.getBadge().apply {
                    backgroundTintList = ColorStateList.valueOf(
                        context.getColor(
                            R.color.feedbackBadgeColor,
                            null
                        )
                    )
                    text = when (feedbackCount) {
                        1 -> context.getString(
                            R.string.purchased_feedback_chip_btn1,
                            feedbackCount
                        )
                        in 2..4 -> context.getString(
                            R.string.purchased_feedback_chip_btn2,
                            feedbackCount
                        )
                        else -> context.getString(
                            R.string.purchased_feedback_chip_btn3,
                            feedbackCount
                        )
                    }
                }
            }
        }

        // The listener is set on every bind, so a recycled holder never keeps the previous item's
        // click action.
        holder.root.setOnClickListener(onRootClickListener)
    }

    /**
     * Declares the item's views through bindView, matched by id against item_all_feedback.
     */
    class FeedbackItemHolder : KotlinEpoxyHolder() {
        val root by bindView<View>(R.id.root)
        val titleView by bindView<TextView>(R.id.tv_title)
        val imageView by bindView<ImageView>(R.id.iv_logo)
        val detailsView by bindView<TextView>(R.id.tv_details)
        val labelView by bindView<TextView>(R.id.tv_model_label)

        /**
         * getBadge returns this same TextView, whose background tint and text are replaced on
         * every bind.
         */
        val badgeView by bindView<TextView>(R.id.tv_model_surfix)
        fun getBadge(): TextView = badgeView
    }
}
