/*
 * Fills one info row from six optional attributes. Three texts and the notes are copied straight
 * into their views, while quantity and amount are formatted through string resources.
 */
package app.ui.model

import android.view.View
import android.widget.TextView
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.model_info)
abstract class InfoModel : EpoxyModelWithHolder<InfoModel.InfoHolder>() {

    @EpoxyAttribute
    var primaryText: String? = null

    @EpoxyAttribute
    var secondaryText: String? = null

    /**
     * Passed as the Int argument to R.string.quantity.
     */
    @EpoxyAttribute
    var quantity: Int? = null

    @EpoxyAttribute
    var tertiaryText: String? = null

    /**
     * A Long passed as the format argument to R.string.total_cost, so that resource's placeholder
     * must accept a long value.
     */
    @EpoxyAttribute
    var amount: Long? = null

    @EpoxyAttribute
    var notes: String? = null

    class InfoHolder: KotlinEpoxyHolder() {
        val container by bindView<View>(R.id.container)

        val primaryView by bindView<TextView>(R.id.levels)

        val secondaryView by bindView<TextView>(R.id.secondary_text)

        val quantityView by bindView<TextView>(R.id.quantity)

        val tertiaryView by bindView<TextView>(R.id.tertiary_text)

        val amountView by bindView<TextView>(R.id.total_cost)

        val notesView by bindView<TextView>(R.id.notes)
    }

    /**
     * Each view is written from its attribute on every bind. A null attribute clears that
     * view's text.
     */
    override fun bind(holder: InfoHolder) {
        // The container is used here only to reach Resources for the two formatted strings.
        val res = holder.container.resources
        holder.primaryView.text = primaryText
        holder.secondaryView.text = secondaryText
        // let runs only for non-null values, so a null quantity yields null text rather than a
        // formatted zero.
        holder.quantityView.text = quantity?.let {
            res.getString(R.string.quantity, it)
        }
        holder.tertiaryView.text = tertiaryText
        holder.amountView.text = amount?.let {
            res.getString(R.string.total_cost, it)
        }
        holder.notesView.text = notes
    }
}
