/*
 * Binds a header row's title and count to two TextViews. The count is shown only when it is zero
 * or more.
 */
package com.ixvidex.handgun.app.home

import android.widget.TextView
import app.base.KotlinEpoxyHolder
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R

/** Section title over a home carousel, with the number of its items; a negative count shows none. */
@EpoxyModelClass(layout = R.layout.item_home_header)
abstract class HeaderModel : EpoxyModelWithHolder<HeaderModel.Holder>() {

    @EpoxyAttribute @JvmField var titleRes: Int = 0

    @EpoxyAttribute @JvmField var count: Int = 0

    override fun bind(holder: Holder) {
        holder.titleView.setText(titleRes)
        // A reused holder may have been hidden by an earlier negative count, so the non-negative
        // branch calls show before setting the text.
        if (count < 0) holder.countView.hide() else {
            holder.countView.show()
            holder.countView.text = count.toString()
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val titleView by bindView<TextView>(R.id.headerTitle)
        val countView by bindView<TextView>(R.id.headerCount)
    }
}
