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

    @EpoxyAttribute
    var quantity: Int? = null

    @EpoxyAttribute
    var tertiaryText: String? = null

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
     * Each view is written only when its attribute is non-null. A null attribute leaves that
     * view's current text in place.
     */
    override fun bind(holder: InfoHolder) {
        val res = holder.container.resources
        primaryText?.let {
            holder.primaryView.text = it
        }
        secondaryText?.let {
            holder.secondaryView.text = it
        }
        quantity?.let {
            // Quantity is an Int passed into the R.string.quantity format string.
            holder.quantityView.text = res.getString(R.string.quantity, it)
        }
        tertiaryText?.let {
            holder.tertiaryView.text = it
        }
        amount?.let {
            // Amount is a Long passed into the R.string.total_cost format string.
            holder.amountView.text = res.getString(R.string.total_cost, it)
        }
        notes?.let {
            holder.notesView.text = it
        }
    }
}
