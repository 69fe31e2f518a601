/*
 * Defines an Epoxy model for one bookmark tile showing title, description, preview image, optional
 * subtitle and price, a bookmark icon and progress. Epoxy sets the annotated attributes, then
 * calls bind with a holder that resolves each view by id. If unviewed is false, bind renders a
 * non-clickable incoming state and returns early. Otherwise it fills every view, wires both click
 * listeners and hands bookmark and progress styling to TileStateBinder.
 */
package app.bookmarks

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.base.KotlinEpoxyHolder
import domain.models.InAppPurchaseDomainModel
import app.image.ImageOptions
import logging.AppLogger
import app.tiles.TileStateBinder
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyModelClass
import com.ixvidex.handgun.R

@EpoxyModelClass(layout = R.layout.item_bookmark_tile)
abstract class BookmarkTileModel : EpoxyModelWithHolder<BookmarkTileModel.BookmarkTileHolder>() {

    /**
     * The lateinit attributes must all be set before bind, or reading them throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var description: String

    @EpoxyAttribute
    lateinit var imagePreview: String

    @EpoxyAttribute
    @JvmField var subtitle: String? = null

    @EpoxyAttribute
    @JvmField var price: InAppPurchaseDomainModel? = null

    @EpoxyAttribute
    lateinit var onBookmarkClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var onTileClickListener: View.OnClickListener

    @EpoxyAttribute
    @JvmField var unviewed = false

    @EpoxyAttribute
    @JvmField var bookmarked = false

    @EpoxyAttribute
    @JvmField var complete = false

    @EpoxyAttribute
    @JvmField var hidePrice = false

    @EpoxyAttribute
    @JvmField var progress = 0

    override fun bind(holder: BookmarkTileHolder) {

        AppLogger.d("bind $title isBookmark $bookmarked progress $progress wasComplete $complete isUnviewed $unviewed")

        val rootView = holder.rootView.value
        val resources = rootView.resources

        (holder.titleView.value as TextView).text = title
        (holder.descriptionView.value as TextView).text = description

        val imagePreviewView = holder.imagePreviewView.value as ImageView

        Glide.with(imagePreviewView)
            .load(imagePreview)
            .apply(ImageOptions.defaultOptions())
            .into(imagePreviewView)

        val bookmarkView: ImageView = holder.bookmarkView.value as ImageView

        // Returning here leaves price, click listeners, bookmark state and progress as set by any
        // earlier bind of the same views.
        if (!unviewed) {

            bookmarkView.hide()
            holder.incomingView.value.show()
            rootView.isFocusable = false
            rootView.isClickable = false
            imagePreviewView.foreground = ResourcesCompat.getDrawable(resources, R.drawable.bg_bookmark_incoming_mask, null)
            holder.subtitle.hide()

            return
        }

        // Focusability, clickability and the image foreground are set in both branches, so a
        // recycled view never keeps the other state's values.
        bookmarkView.show()
        holder.incomingView.value.hide()
        rootView.isFocusable = true
        rootView.isClickable = true
        imagePreviewView.foreground = null

        // Null and empty subtitles both hide the view.
        if (subtitle.isNullOrEmpty()) {

            holder.subtitle.hide()

        } else {

            holder.subtitle.show()
            holder.subtitle.maxLines = 2
            holder.subtitle.text = subtitle
        }

        // Copying the mutable field into a local lets the null check smart-cast it inside the else
        // branch.
        val price = price
        val priceLayout = holder.priceLayout.value

        if (price == null || hidePrice) priceLayout.hide() else {

            priceLayout.show()
            holder.priceIcon.value.hide()

            val priceValue = holder.priceValue.value as TextView
            val currencyCode = price.currencyCode
            val locale = Locale.getDefault()

            // The device locale decides the layout and the product's currency decides the symbol,
            // with at most two fraction digits; in an en-US locale a price of 4.5 in EUR prints
            // €4.50.
            val currencyFormat = NumberFormat.getCurrencyInstance(locale)
            currencyFormat.maximumFractionDigits = 2

            // Currency.getInstance throws IllegalArgumentException for a code that is not a known
            // ISO 4217 code.
            val currency = Currency.getInstance(currencyCode)
            currencyFormat.currency = currency

            val formattedPrice = currencyFormat.format(price.price)
            // A trailing period is cut, so "12." becomes "12"; any other result is shown as is.
            priceValue.text = if (formattedPrice.endsWith(".")) formattedPrice.substring(0, formattedPrice.length - 1) else formattedPrice
        }

        bookmarkView.setOnClickListener(onBookmarkClickListener)
        rootView.setOnClickListener(onTileClickListener)

        TileStateBinder.bindBookmark(bookmarkView, bookmarked)

        TileStateBinder.bindProgress(
            resources,
            complete,
            progress,
            imagePreviewView,
            holder.subtitle,
            holder.progressBar.value as ProgressBar
        )
    }

    /**
     * Each property binds one view of item_bookmark_tile by id; bind reads it through value and
     * casts it to the widget type it needs.
     */
    class BookmarkTileHolder : KotlinEpoxyHolder() {

        val titleView = bindView<View>(R.id.bookmarkTitle)

        val priceLayout = bindView<View>(R.id.priceLayout)
        val priceIcon = bindView<View>(R.id.priceIcon)
        val priceValue = bindView<View>(R.id.priceValue)

        val descriptionView = bindView<View>(R.id.bookmarkDescription)
        val subtitleView = bindView<View>(R.id.bookmarkSubtitle)
        val imagePreviewView = bindView<View>(R.id.bookmarkImageView)
        val incomingView = bindView<View>(R.id.bookmarkLabelIncoming)

        val rootView = bindView<View>(R.id.root)
        val bookmarkView = bindView<View>(R.id.bookmarkIconView)
        val progressBar = bindView<View>(R.id.bookmarkProgress)

        /**
         * bind reaches the subtitle through this accessor, which casts subtitleView on every read.
         */
        val subtitle: TextView get() = subtitleView.value as TextView

    }
}
