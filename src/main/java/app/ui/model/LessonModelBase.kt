/*
 * Epoxy attributes feed bind, which fills a LessonHolder's views: the texts, the info line, the
 * preview image loaded through Glide, the two timeline lines and an overlay that depends on
 * progress. Holders are reused, so bind first clears the icon, progress bar and image filter and
 * then applies the current progressType; unbind clears the same state and the click listener. The
 * colour of a line depends on this step's progressType and on the neighbour's, held in
 * previousProgressType or nextProgressType, so a neighbour's change has to reach this model as
 * well for the line between them to change.
 */
package app.ui.model

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.base.KotlinEpoxyHolder
import app.image.ImageOptions
import app.levels.LevelTextFormatter
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.ixvidex.handgun.R

/**
 * A lesson of a course, or a drill of a lesson, on the details screen: a step of a vertical
 * timeline whose lines join it to the steps before and after.
 */
@EpoxyModelClass(layout = R.layout.model_lesson)
abstract class LessonModelBase : EpoxyModelWithHolder<LessonModelBase.LessonHolder>() {

    /**
     * In bind, Single counts as both First and Last, so a lone step shows neither line; Middle is
     * the only value that shows both.
     */
    enum class OrderType { Single, First, Middle, Last }

    /**
     * Complete adds a white check and dims the image; InProgress shows the progress bar filled to
     * progress; None shows neither.
     */
    enum class ProgressType { Complete, InProgress, None }

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var description: String

    @EpoxyAttribute
    var duration: Long = 0

    @EpoxyAttribute
    lateinit var levels: List<@JvmSuppressWildcards Int>

    @EpoxyAttribute
    lateinit var locations: List<@JvmSuppressWildcards Int>

    @EpoxyAttribute
    lateinit var orderType: OrderType

    @EpoxyAttribute
    lateinit var progressType: ProgressType

    /**
     * These are read only to colour the top and bottom lines; when this step is not Complete, they
     * have no effect.
     */
    @EpoxyAttribute
    lateinit var previousProgressType: ProgressType

    @EpoxyAttribute
    lateinit var nextProgressType: ProgressType

    @EpoxyAttribute
    lateinit var imagePreview: String

    /**
     * It is left out of the hash, so a new listener instance alone does not make Epoxy treat the
     * model as changed and rebind it.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var listener: View.OnClickListener

    /**
     * bind cuts it to an Int with toInt, so 42.9 is shown as 42.
     */
    @EpoxyAttribute
    var progress: Float = 0f

    class LessonHolder : KotlinEpoxyHolder() {
        val titleView by bindView<TextView>(R.id.title)
        val descriptionView by bindView<TextView>(R.id.description)
        val infoView by bindView<TextView>(R.id.info)
        val topLine by bindView<View>(R.id.top_line)
        val bottomLine by bindView<View>(R.id.bottom_line)
        val icon by bindView<ImageView>(R.id.icon)
        val secondaryView by bindView<ProgressBar>(R.id.secondaryView)
        val image by bindView<ImageView>(R.id.image)
        /**
         * Unlike the other fields, this holds the lazy itself rather than a delegated property, so
         * bind and unbind reach the view through value.
         */
        val clickableView = bindView<View>(R.id.clickableView)
    }

    override fun bind(holder: LessonHolder) {
        val res = holder.image.resources
        holder.titleView.text = title
        holder.descriptionView.text = description
        holder.infoView.text = LevelTextFormatter.format(res, duration, levels, locations)
        Glide.with(holder.image).load(imagePreview).apply(ImageOptions.defaultOptions()).into(holder.image)

        // The line above is missing on the first step, the one below on the last; a line is
        // drawn as done when the steps at both its ends are complete.
        val first = orderType == OrderType.Single || orderType == OrderType.First
        val last = orderType == OrderType.Single || orderType == OrderType.Last
        holder.topLine.visibility = if (first) View.INVISIBLE else View.VISIBLE
        holder.bottomLine.visibility = if (last) View.INVISIBLE else View.VISIBLE
        // Both lines depend on this step's completion. When done is false, both get opacity15
        // whatever the neighbours are. Example: a Complete step whose previous step is Complete
        // and whose next is InProgress gets a bg_button top line and an opacity15 bottom line.
        val done = progressType == ProgressType.Complete
        holder.topLine.setBackgroundColor(lineColor(res, done && previousProgressType == ProgressType.Complete))
        holder.bottomLine.setBackgroundColor(lineColor(res, done && nextProgressType == ProgressType.Complete))

        // The reset comes first because holders are reused: without it, a view that last showed a
        // Complete step would keep its check and dark filter when bound as InProgress or None.
        holder.icon.imageTintList = null
        holder.icon.hide()
        holder.secondaryView.hide()
        holder.image.colorFilter = null
        when (progressType) {
            ProgressType.Complete -> {
                holder.icon.show()
                holder.icon.setImageResource(R.drawable.ic_check)
                holder.icon.imageTintList = ResourcesCompat.getColorStateList(res, R.color.white, null)
                // Black at alpha 96 of 255 darkens the preview to mark it as done.
                holder.image.setColorFilter(Color.argb(96, 0, 0, 0))
            }
            ProgressType.InProgress -> {
                holder.secondaryView.show()
                holder.secondaryView.progress = progress.toInt()
            }
            ProgressType.None -> {}
        }
        holder.clickableView.value.setOnClickListener(listener)
    }

    /**
     * This undoes what the branches of bind set. It also drops the listener, so a reused view
     * keeps no click handling from this model. Line visibility and colour need no reset, because
     * bind always sets them.
     */
    override fun unbind(holder: LessonHolder) {
        holder.icon.imageTintList = null
        holder.icon.hide()
        holder.secondaryView.hide()
        holder.image.colorFilter = null
        holder.clickableView.value.setOnClickListener(null)
    }

    private fun lineColor(res: android.content.res.Resources, done: Boolean) =
        ResourcesCompat.getColor(res, if (done) R.color.bg_button else R.color.opacity15, null)
}
