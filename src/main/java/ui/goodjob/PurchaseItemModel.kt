/*
 * An Epoxy model that draws one item_good_job_tile tile. bind sets the title and shows the
 * purchase type marker only for Subscription. It picks a filled or outline bookmark drawable from
 * bookmarked, hides the progress view and overlays a pattern foreground on the thumbnail. It then
 * loads imagePreview with Glide and wires both click listeners. Holder looks up each view by its
 * id.
 */
package ui.goodjob

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.base.KotlinEpoxyHolder
import domain.types.PurchaseType
import app.image.ImageOptions
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import com.bumptech.glide.Glide

@EpoxyModelClass(layout = R.layout.item_good_job_tile)
abstract class PurchaseItemModel : EpoxyModelWithHolder<PurchaseItemModel.Holder>() {

    /**
     * Every lateinit attribute must be set before bind, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var imagePreview: String

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var purchaseType: PurchaseType

    @EpoxyAttribute
    var bookmarked: Boolean = false

    /**
     * DoNotHash keeps the listeners out of equals and hashCode, so a new listener instance alone
     * does not make Epoxy see the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onRootClickListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onBookmarkClickListener: View.OnClickListener

    override fun bind(holder: Holder) {
        val resources: Resources = holder.rootView.resources

        holder.titleView.text = title
        holder.purchaseTypeView.isVisible = purchaseType == PurchaseType.Subscription
        holder.bookmarkButton.show()

        val bookmarkRes = if (bookmarked) {
            R.drawable.bookmark_active_filled_2
        } else {
            R.drawable.bookmark_notactive_border_2
        }
        holder.bookmarkButton.setImageResource(bookmarkRes)
        holder.progressView.hide()
        // The drawable is fetched with a null theme, so theme attributes inside it are not
        // resolved.
        holder.thumbnail.foreground = ResourcesCompat.getDrawable(resources, R.drawable.pattern_banner, null)


        // Glide.with(view) ties the request to that view's lifecycle, and into replaces any
        // earlier request on the same thumbnail when the holder is rebound.
        Glide.with(holder.thumbnail)
            .load(imagePreview)
            .apply(ImageOptions.defaultOptions())
            .into(holder.thumbnail)

        holder.rootView.setOnClickListener(onRootClickListener)
        holder.bookmarkButton.setOnClickListener(onBookmarkClickListener)
    }

    class Holder : KotlinEpoxyHolder() {
        val rootView: View by bindView(R.id.root)
        val thumbnail: ImageView by bindView(R.id.thumbnail)
        val bookmarkButton: ImageView by bindView(R.id.bookmarkButton)
        val progressView: View by bindView(R.id.progress)
        val titleView: TextView by bindView(R.id.titleTxt)
        val purchaseTypeView: View by bindView(R.id.purchaseType)
    }
}
