/*
 * Shows a topic's title in the same list_item_text layout and text view that TextModel uses,
 * taking the text from the object rather than from a resource id.
 */
package app.ui.model

import android.widget.TextView
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import data.Topic

@EpoxyModelClass(layout = R.layout.list_item_text)
abstract class TopicModel : EpoxyModelWithHolder<TopicModel.TopicHolder>() {

    /**
     * Must be set before bind, since bind reads its title.
     */
    @EpoxyAttribute
    lateinit var topic: Topic

    class TopicHolder : KotlinEpoxyHolder() {
        val titleView by bindView<TextView>(R.id.text)
    }

    override fun bind(holder: TopicHolder) {
        with(holder) {
            titleView.text = topic.title
        }
    }
}
