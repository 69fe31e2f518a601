/*
 * Shows one text string in a list row. Epoxy inflates the layout named in the annotation, and bind
 * copies description into the holder's TextView.
 */
package app.ui.model

import android.widget.TextView
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.model_description)
abstract class DescriptionModel : EpoxyModelWithHolder<DescriptionModel.DescriptionHolder>() {

    /**
     * Must be set before bind runs, since bind reads it without a null check.
     */
    @EpoxyAttribute
    lateinit var description: String

    class DescriptionHolder : KotlinEpoxyHolder() {
        val descriptionView by bindView<TextView>(R.id.description)
    }

    override fun bind(holder: DescriptionHolder) {
        holder.descriptionView.text = description
    }
}
