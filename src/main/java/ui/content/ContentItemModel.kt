/*
 * An Epoxy model that draws one content card: poster image, type label, title, subscription badge,
 * progress text and bookmark icon. The caller fills the plain fields before binding. bind then
 * reads them and puts the card into either an available state or an upcoming state, chosen by
 * isAvailable. Holder resolves each child view by id for bind to use.
 */
package ui.content

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.base.KotlinEpoxyHolder
import app.image.ImageOptions
import logging.AppLogger
import app.levels.LevelTextFormatter
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import com.bumptech.glide.Glide
import domain.types.PurchaseType

@EpoxyModelClass(layout = R.layout.item_content)
abstract class ContentItemModel : EpoxyModelWithHolder<ContentItemModel.Holder>() {

    /**
     * Passed to setText as a string resource id. The default 0 is not a valid resource, and
     * setText(0) throws, so it must be set before bind.
     */
    var typeLabelResId: Int = 0
    /**
     * Reading an unset lateinit field throws. title, imagePreview and purchaseType are read on
     * every bind. levels, locations and both listeners are read only when isAvailable is true.
     */
    lateinit var title: String
    lateinit var imagePreview: String
    /**
     * Used only in the available branch, where LevelTextFormatter turns it into the progress text.
     */
    var progress: Long = 0
    lateinit var purchaseType: PurchaseType
    lateinit var levels: List<Int>
    lateinit var locations: List<Int>
    lateinit var onBookmarkClickListener: View.OnClickListener
    lateinit var onRootClickListener: View.OnClickListener
    // An attribute, so a changed bookmark state makes Epoxy bind the card again.
    @EpoxyAttribute @JvmField
    var bookmarked: Boolean = false
    /**
     * Selects the branch in bind. Because it defaults to false, a model left unset draws as
     * upcoming.
     */
    var isAvailable: Boolean = false

    /**
     * Epoxy reuses holders across models. Each branch therefore resets the badge, the overlay, the
     * label colours, the progress text and the bookmark and incoming icons, so a holder cannot
     * keep another card's look.
     */
    final override fun bind(holder: Holder) {
        AppLogger.d("bind: " + bookmarked)
        val rootView = holder.rootView
        val resources = rootView.resources
        val imageView = holder.imagePreviewView
        val glideOptions = ImageOptions.defaultOptions()
        // The load is tied to imageView, so a new request replaces any earlier one still pending
        // on this reused view.
        Glide.with(imageView)
                .load(imagePreview)
                .apply(glideOptions)
                .into(imageView)
        val itemTypeView = holder.itemTypeView
        itemTypeView.setText(typeLabelResId)
        holder.titleView.text = title

        // The badge shows only for the Subscription purchase type. GONE means it takes no layout
        // space otherwise.
        holder.subscriptionBadgeView.visibility =
                if (purchaseType == PurchaseType.Subscription) View.VISIBLE
                else View.GONE
        // This local copy shadows the property for the rest of bind.
        val isAvailable = isAvailable
        val progressTextView = holder.progressTextView
        // The upcoming branch sets no click listeners. Listeners from an earlier bind stay
        // attached, but the root is made non-clickable and the bookmark is hidden.
        if (!isAvailable) {
            val itemBookmarkView = holder.bookmarkView
            val incomingView = holder.incomingView
            itemBookmarkView.hide()
            incomingView.show()
            rootView.isFocusable = false
            rootView.isClickable = false
            // The label tint and text colour are set in both branches, so a reused holder never
            // keeps the other state's colours.
            itemTypeView.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.opacity15, null)
            )
            itemTypeView.setTextColor(resources.getColor(R.color.main_black, null))
            // The overlay marks the poster as upcoming. The available branch sets the foreground
            // back to null.
            imageView.foreground = ResourcesCompat.getDrawable(
                    resources, R.drawable.content_upcoming_item_poster_foreground, null
            )
            // Fixed text replaces the progress text, because progress, levels and locations may be
            // unset here.
            progressTextView.setText(R.string.content_upcoming)
        } else {
            // Hides the incoming marker that an earlier upcoming bind may have shown on this
            // holder.
            holder.incomingView.hide()
            rootView.isFocusable = true
            imageView.foreground = null
            itemTypeView.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.text_blue, null)
            )
            itemTypeView.setTextColor(resources.getColor(R.color.main_white, null))
            // The progress text is built from progress, levels and locations, none of which is
            // read in the upcoming branch.
            progressTextView.text = LevelTextFormatter.format(
                    resources,
                    progress,
                    levels,
                    locations
            )
            val itemBookmarkView = holder.bookmarkView
            itemBookmarkView.show()
            itemBookmarkView.setImageResource(
                    if (bookmarked) R.drawable.ic_bookmark_added
                    else R.drawable.ic_bookmark_not_added
            )
            itemBookmarkView.setOnClickListener(onBookmarkClickListener)
            // setOnClickListener also makes the root clickable again, undoing isClickable = false
            // from an upcoming bind. Focusability was restored separately above.
            rootView.setOnClickListener(onRootClickListener)
        }
    }

    /**
     * Each property resolves one child view by its id through bindView.
     */
    class Holder : KotlinEpoxyHolder() {
        val imagePreviewView by bindView<ImageView>(R.id.imagePreviewView)
        val bookmarkView by bindView<ImageView>(R.id.bookmarkView)
        val incomingView by bindView<ImageView>(R.id.incomingView)
        val itemTypeView by bindView<TextView>(R.id.itemTypeView)
        val titleView by bindView<TextView>(R.id.titleView)
        val progressTextView by bindView<TextView>(R.id.progressTextView)
        val rootView by bindView<View>(R.id.rootView)
        val subscriptionBadgeView by bindView<View>(R.id.subscriptionBadgeView)
    }
}
