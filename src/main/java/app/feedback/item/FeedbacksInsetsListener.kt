package app.feedback.item

import F0.A0_2
import S9.f_2
import S9.i_2
import android.view.View
import android.view.ViewGroup
import com.ixvidex.handgun.R
import app.ui3.getDimensionPixels

class FeedbacksInsetsListener(private val fragment: ItemFeedbacksFragment) : f_2 {
    override fun c(v: View, insets: A0_2, initialState: i_2) {
        // type mask 1 selects the status bars
        val sysBarsTop = insets.a.g(1)
        val root = fragment.binding.root
        val mlp = (root.layoutParams as ViewGroup.MarginLayoutParams)
        // The margin is the inset plus the app bar height, e.g. 63 + 147 px gives 210 px.
        mlp.topMargin = sysBarsTop.b + fragment.c1().getDimensionPixels(R.dimen.app_bar_height)
        // Reassigning the params is what triggers a relayout.
        root.layoutParams = mlp
    }

}
