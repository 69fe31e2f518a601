/*
 * Binds one drill tile for Epoxy: title, preview image, subscription badge, and either an
 * interactive or a locked look chosen by isAvailable. Epoxy sets the attributes before bind, which
 * pushes them into the views held by TileHolder. Available tiles show the bookmark, hide the lock,
 * attach both click listeners and hand bookmark icon and progress drawing to TileStateBinder.
 * Unavailable tiles hide the bookmark, show the lock, become non-focusable and non-clickable, and
 * get a shadow foreground.
 */
package tiles

import domain.types.PurchaseType
import app.image.ImageOptions
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.base.KotlinEpoxyHolder
import app.ui3.hide
import app.ui3.show
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.ixvidex.handgun.R
import logging.AppLogger
import app.tiles.TileStateBinder

@EpoxyModelClass(layout = R.layout.item_drill_tile)
abstract class TileModel : EpoxyModelWithHolder<TileModel.TileHolder>() {

    /**
     * Every lateinit attribute must be set before bind, since reading an unset one throws.
     */
    @EpoxyAttribute lateinit var title: String
    @EpoxyAttribute lateinit var imagePreview: String
    @EpoxyAttribute lateinit var onBookmarkClickListener: View.OnClickListener
    @EpoxyAttribute lateinit var onTileClickListener: View.OnClickListener
    @EpoxyAttribute lateinit var purchaseType: PurchaseType
    @EpoxyAttribute @JvmField var isAvailable: Boolean = false
    @EpoxyAttribute @JvmField var isBookmarked: Boolean = false
    @EpoxyAttribute @JvmField var wasCompleted: Boolean = false
    @EpoxyAttribute @JvmField var progress: Int = 0

    class TileHolder : KotlinEpoxyHolder() {
        val titleView by bindView<TextView>(R.id.title)
        val imageView by bindView<ImageView>(R.id.image)
        /**
         * Bound to the lock overlay that is shown only for unavailable tiles.
         */
        val incomingView by bindView<View>(R.id.lockView)
        val rootView by bindView<View>(R.id.docContainer)
        val bookmarkView by bindView<ImageView>(R.id.bookmarkImageView)
        val progressView by bindView<ProgressBar>(R.id.progressView)
        val subscriptionBadge by bindView<View>(R.id.subscriptionBadge)
    }

    override fun bind(holder: TileHolder) {
        AppLogger.bridge.log("bind $title isBookmark $isBookmarked progress $progress wasComplete $wasCompleted")
        val resources = holder.rootView.resources
        holder.titleView.text = title

        // The badge depends only on the purchase type and is shown for Subscription whether or not
        // the tile is available.
        holder.subscriptionBadge.visibility =
            if (purchaseType == PurchaseType.Subscription) View.VISIBLE else View.GONE

        Glide.with(holder.imageView)
            .load(imagePreview)
            .apply(ImageOptions.defaultOptions())
            .into(holder.imageView)
        // When isAvailable is true, the tile gets listeners, bookmark and progress; otherwise the
        // bookmark is hidden, the lock view is shown and the tile is made unclickable.
        if (isAvailable) {
            holder.bookmarkView.show()
            holder.incomingView.hide()
            holder.rootView.isFocusable = true
            // Holders are reused, so this clears any shadow foreground left over from an earlier
            // locked bind.
            holder.imageView.foreground = null
            holder.bookmarkView?.setOnClickListener(onBookmarkClickListener)
            // setOnClickListener also makes the root clickable again, which undoes isClickable =
            // false from an earlier locked bind of the same holder.
            holder.rootView?.setOnClickListener(onTileClickListener)
            TileStateBinder.bindBookmark(holder.bookmarkView, isBookmarked)
            TileStateBinder.bindProgress(
                resources,
                wasCompleted,
                progress,
                holder.imageView,
                null,
                holder.progressView
            )
        } else {
            holder.bookmarkView.hide()
            holder.incomingView.show()
            holder.rootView.apply {
                isFocusable = false
                isClickable = false
            }
            holder.imageView.foreground =
                ResourcesCompat.getDrawable(resources, R.drawable.shadow_tile, null)
        }
    }

}
