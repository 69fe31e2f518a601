/*
 * Shows a string resource, given by its id, in the shared list_item_text layout.
 */
package app.ui.model

import android.widget.TextView
import androidx.annotation.StringRes
import com.ixvidex.handgun.R
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.list_item_text)
abstract class TextModel : EpoxyModelWithHolder<TextModel.TextHolder>() {

    /**
     * Must be set to a real string resource before bind. The default 0 names no resource, so the
     * TextView.setText lookup would fail.
     */
    @EpoxyAttribute
    @StringRes
    var textResId : Int = 0

    class TextHolder : KotlinEpoxyHolder() {
        val textView by bindView<TextView>(R.id.text)
    }

    override fun bind(holder: TextHolder) {
        holder.textView.setText(textResId)
    }
}
