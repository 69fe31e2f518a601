/*
 * Renders one equipment row in an Epoxy list. On bind, the equipment's title resource is read,
 * trimmed and split onto two lines when long, and its image resource is set. The count view is
 * shown only for counts above 1.
 */
package app.ui.model

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import catalog.Equipment
import app.ui3.show
import logging.AppLogger

@EpoxyModelClass(layout = R.layout.model_equipment)
abstract class EquipmentModel : EpoxyModelWithHolder<EquipmentModel.EquipmentHolder>() {

    /**
     * Defaults to 1, so the count stays hidden unless a caller sets a larger value.
     */
    @EpoxyAttribute
    @JvmField
    var count: Int = 1

    @EpoxyAttribute
    lateinit var equipment: Equipment

    class EquipmentHolder : KotlinEpoxyHolder() {
        val imageView: ImageView by bindView(R.id.image)
        val titleView: TextView by bindView(R.id.title)
        val countView: TextView by bindView(R.id.count)
    }

    override fun bind(holder: EquipmentHolder) {
        AppLogger.d("bind: equipment ${equipment.name} count $count")
        val res = holder.titleView.resources
        // Trimming keeps leading and trailing spaces out of the length check and the split below.
        val title: String = res.getString(equipment.titleResId).trim()
        val formatTitle = formatGearTitleToTwoLines(title)
        AppLogger.d("bind: title $title formatTitle $formatTitle")
        holder.titleView.text = formatTitle
        holder.imageView.setImageResource(equipment.imageResId)
        // Only counts above 1 are written. A count of 1 or less hides the count view.
        if (count > 1) {
            holder.countView.show()
            holder.countView.text = count.toString()
        } else {
            holder.countView.visibility = View.GONE
        }
    }

    // Breaks a long multi-word title into two lines near its middle.
    private fun formatGearTitleToTwoLines(title: String): String {
        AppLogger.d("formatGearTitleToTwoLines() called with: title = [$title]")
        // Titles of 10 characters or fewer, and titles with no space, are returned as they are.
        if (title.length <= 10) return title

        val words: List<String> = title.split(' ')
        if (words.size == 1) return title

        val builder = StringBuilder()
        var separatedFlag: Boolean = false
        for ((index, word)in words.withIndex()) {
            // The break goes before the first word reached once the builder holds half the title's
            // length, or before the last word at the latest. So a title over 10 characters with
            // two or more words gets exactly one newline. Example: "Tactical Flash Light" (length
            // 20, half 10) builds "Tactical Flash " (length 15), then adds "\nLight".
            if (builder.length >= title.length / 2 || index == words.size - 1) {
                if (!separatedFlag) {
                    builder.append('\n')
                    builder.append(word)
                    separatedFlag = true
                } else {
                    builder.append(word)
                }
                // Only the final word goes without a following space.
                if (index < words.size -1) {
                    builder.append(' ')
                }
            } else {
                builder.append(word)
                builder.append(' ')
            }
        }
        return builder.toString()
    }
}
