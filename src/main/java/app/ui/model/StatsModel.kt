/*
 * Displays duration, levels and locations in one stats row, handing all formatting to
 * LevelTextFormatter with the row's Resources.
 */
package app.ui.model

import android.widget.TextView
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.levels.LevelTextFormatter

@EpoxyModelClass(layout = R.layout.model_stats)
abstract class StatsModel : EpoxyModelWithHolder<StatsModel.StatsHolder>() {

    @EpoxyAttribute
    var duration: Long = 0

    @EpoxyAttribute
    lateinit var levels: List<@JvmSuppressWildcards Int>

    @EpoxyAttribute
    lateinit var locations: List<@JvmSuppressWildcards Int>

    class StatsHolder : KotlinEpoxyHolder() {
        val timeView by bindView<TextView>(R.id.time)

        val levelsView by bindView<TextView>(R.id.levels)

        val locationsView by bindView<TextView>(R.id.locations)
    }

    override fun bind(holder: StatsHolder) {
        val res = holder.timeView.resources
        // All three texts use Resources taken from timeView; duration defaults to 0 when unset.
        holder.timeView.text = LevelTextFormatter.formatDuration(res, duration)
        holder.levelsView.text = LevelTextFormatter.formatLevels(res, levels)
        holder.locationsView.text = LevelTextFormatter.formatLocations(res, locations)
    }
}
