/*
 * Switches the Next button's label as the rules pager moves: Accept on the last page, Next on all
 * others.
 */
package com.ixvidex.handgun.app.saferules

import androidx.viewpager2.widget.ViewPager2
import com.ixvidex.handgun.R

/** The last page turns Next into Accept. */
class RulesPageChangeCallback(
    private val activity: SafeRulesActivity,
    private val pageRules: List<RulePageItem>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // For an empty rule list lastIndex is −1, so no position matches and the label stays Next.
        activity.binding.buttonNext.setText(
            if (position == pageRules.lastIndex) R.string.safe_rules_accept else R.string.safe_rules_next
        )
    }
}
