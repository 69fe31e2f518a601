package app.tiles

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.base.KotlinEpoxyHolder
import app.tiles.TileStateBinder
import app.levels.LevelTextFormatter
import app.image.ImageOptions
import logging.AppLogger
import domain.types.PurchaseType
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide

/**
 * Render a home screen content tile.
 *
 * When locked the tile gets a foreground overlay, hides the levels and is neither focusable nor clickable.
 *
 * When unlocked the levels are shown, the bookmark icon and on click listeners are added, and progress bars
 * and completed icons are visible according to the current content progress.
 *
 * A badge is shown whenever the purchase type is a subscription.
 */
abstract class ContentTileModel : EpoxyModelWithHolder<ContentTileModel.TileHolder>() {

    /**
     * title, description, imagePreview and purchaseType are read on every bind, so they must be
     * assigned first or bind throws UninitializedPropertyAccessException.
     */
    lateinit var title: String

    lateinit var description: String

    lateinit var imagePreview: String

    lateinit var purchaseType: PurchaseType

    var elapsed: Long = 0

    /**
     * levels, locations and both listeners are read only when isUnlocked is true.
     */
    lateinit var levels: List<Int>

    lateinit var locations: List<Int>

    var isUnlocked: Boolean = false

    var isBookmark: Boolean = false

    var wasComplete: Boolean = false

    var progress: Int = 0

    lateinit var onBookmarkClickListener: View.OnClickListener

    lateinit var onTileClickListener: View.OnClickListener

    override fun bind(holder: TileHolder) {
        AppLogger.debug("bind $title isBookmark $isBookmark progress $progress wasComplete $wasComplete")

        with(holder) {
            // These resources resolve both the locked overlay drawable and the level text.
            val hResources = rootView.value.resources

            titleView.value.text = title
            descriptionView.value.text = description

            // show purchase badge if subscription required
            purchaseBadgeView.value.visibility = if (PurchaseType.Subscription == purchaseType) View.VISIBLE else View.GONE

            // load preview thumb
            Glide.with(imageView.value)
                .load(imagePreview)
                .apply(ImageOptions.previewOptions())
                .into(imageView.value)

            // A locked tile never has its levels text, bookmark state or progress bound; it shows
            // the incoming marker instead.
            if (!isUnlocked) {

                // hide bookmark icon
                bookmarkView.value.hide()
                incomingView.value.show()
                // make locked tile non-interactive and overlay its preview
                rootView.value.isFocusable = false
                rootView.value.isClickable = false
                // The overlay is drawn above the preview image; the null theme resolves the
                // drawable without theme attributes.
                imageView.value.foreground =
                    ResourcesCompat.getDrawable(
                        hResources,
                        R.drawable.tile_image_foreground,
                        null
                    )
                levelsView.value.hide()
            } else {
                incomingView.value.hide()
                rootView.value.isFocusable = true
                imageView.value.foreground = null
                // show levels / locations
                levelsView.value.show()
                levelsView.value.text = LevelTextFormatter.format(hResources, elapsed, levels, locations)
                // set on click listener for unlocked tile
                bookmarkView.value.setOnClickListener(onBookmarkClickListener)
                // setOnClickListener also makes the root clickable again, which matters when this
                // holder last showed a locked tile.
                rootView.value.setOnClickListener(onTileClickListener)

                // show filled bookmark icon
                TileStateBinder.bindBookmark(bookmarkView.value, isBookmark)
                // show progress bar or completion
                TileStateBinder.bindProgress(
                    hResources,
                    wasComplete,
                    progress,
                    imageView.value,
                    levelsView.value,
                    progressView.value
                )
            }
        }
    }

    /**
     * Every id here must exist in the tile layout, since all the views are used during bind.
     */
    class TileHolder : KotlinEpoxyHolder() {
        val titleView = bindView<TextView>(R.id.textView_tile_title)
        val descriptionView = bindView<TextView>(R.id.textView_tile_description)
        val levelsView = bindView<TextView>(R.id.textView_levels)
        val imageView = bindView<ImageView>(R.id.imageView_preview)
        val incomingView = bindView<View>(R.id.incoming)
        val rootView = bindView<View>(R.id.viewTiles)
        val bookmarkView = bindView<ImageView>(R.id.img_bookmark)
        val progressView = bindView<ProgressBar>(R.id.progressView)
        val purchaseBadgeView = bindView<View>(R.id.viewPurchase)
    }
}
