/*
 * Binds one content tile in an Epoxy list by pushing the model's attributes into the views that
 * TileHolder looks up. Title, description, subscription badge and cover image are filled in on
 * every bind. isExpanded then picks one of two layouts. The collapsed layout has an inactive cover
 * overlay, the incoming view and no clicks. The full layout shows level info, the bookmark and
 * click listeners, and hands the bookmark and progress display to TileStateBinder.
 */
package app.course.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.base.KotlinEpoxyHolder
import app.tiles.TileStateBinder
import com.ixvidex.handgun.R
import app.image.ImageOptions
import app.levels.LevelTextFormatter
import logging.AppLogger
import domain.types.PurchaseType
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide

/**
 * Epoxy модель плитки контента: заголовок, описание, обложка, бейдж подписки,
 * закладка и прогресс.
 */
@EpoxyModelClass(layout = R.layout.item_content_tile)
abstract class ContentTileModel : EpoxyModelWithHolder<ContentTileModel.TileHolder>() {

    @EpoxyAttribute
    lateinit var imagePreview: String

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var description: String

    /** Нужно ли показывать инфо с уровнями */
    @EpoxyAttribute
    @JvmField
    var isExpanded = false

    /**
     * Only PurchaseType.Subscription shows the badge; any other value sets it to GONE, so it takes
     * no space.
     */
    @EpoxyAttribute
    lateinit var purchaseType: PurchaseType

    /**
     * Read only in the expanded branch, together with levels and locations, to build the info text
     * through LevelTextFormatter.
     */
    @EpoxyAttribute
    var elapsedMillis: Long = 0

    @EpoxyAttribute
    lateinit var levels: List<Int>

    @EpoxyAttribute
    lateinit var locations: List<Int>

    @EpoxyAttribute
    @JvmField
    var isBookmark = false

    @EpoxyAttribute
    var wasComplete = false

    @EpoxyAttribute
    var progress = 0

    /**
     * Both listeners are attached only when the tile is expanded, because the collapsed branch
     * returns before reaching them.
     */
    @EpoxyAttribute
    lateinit var onBookmarkClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var onTileClickListener: View.OnClickListener

    /**
     * title, description, imagePreview and purchaseType are read on every bind, so they must be
     * set before it. The other lateinit attributes are read only when isExpanded is true.
     */
    override fun bind(holder: TileHolder) = with(holder) {
        AppLogger.log("bind $title isBookmark $isBookmark progress $progress wasComplete $wasComplete")
        val res = rootView.resources
        titleView.text = title
        descriptionView.text = description
        subscriptionBadge.visibility = if (purchaseType == PurchaseType.Subscription) View.VISIBLE else View.GONE

        // The request is keyed to imageView, so a later bind into the same view replaces the
        // earlier load.
        Glide.with(imageView)
            .load(imagePreview)
            .apply(ImageOptions.defaultOptions())
            .into(imageView)

        // Неактивная плитка: без закладки, кликов и инфо, с неактивным фоном обложки
        if (!isExpanded) {
            bookmarkView.hide()
            incomingView.show()
            rootView.isFocusable = false
            rootView.isClickable = false
            imageView.foreground = ResourcesCompat.getDrawable(
                rootView.resources,
                R.drawable.background_image_large_inactive,
                null
            )
            infoView.hide()
            // return@with leaves the with block, which is the whole body of bind, so none of the
            // expanded setup below runs.
            return@with
        }

        bookmarkView.show()
        incomingView.hide()
        infoView.show()
        // Only focusable is restored here; setOnClickListener on rootView below makes it clickable
        // again.
        rootView.isFocusable = true
        infoView.text = LevelTextFormatter.format(
            res = res,
            elapsedMillis = elapsedMillis,
            levels = levels,
            locations = locations
        )

        bookmarkView.setOnClickListener(onBookmarkClickListener)
        rootView.setOnClickListener(onTileClickListener)

        TileStateBinder.bindBookmark(bookmarkView, isBookmark)
        TileStateBinder.bindProgress(
            res = res,
            wasComplete = wasComplete,
            progress = progress,
            imageView = imageView,
            infoView = infoView,
            progressView = progressView
        )

    }

    /**
     * Each view is resolved by id through a bindView delegate, so every id must exist in
     * item_content_tile.
     */
    class TileHolder : KotlinEpoxyHolder() {
        val titleView: TextView by bindView(R.id.title)
        val descriptionView: TextView by bindView(R.id.description)
        val infoView: TextView by bindView(R.id.info)
        val imageView: ImageView by bindView(R.id.image_preview)
        val incomingView: View by bindView(R.id.incoming)
        val rootView: View by bindView(R.id.root)
        val bookmarkView: ImageView by bindView(R.id.bookmark)
        val progressView: ProgressBar by bindView(R.id.progress)
        val subscriptionBadge: View by bindView(R.id.subscription_badge)
    }
}
