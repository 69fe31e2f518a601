package com.ixvidex.handgun.app.saferules

import android.view.View
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/** Next page; on the last page the rules are accepted (SAFE_RULES_ACCEPTED_NEW) and the screen closes. */
class RulesNextClickListener(
    private val activity: SafeRulesActivity,
    private val pageRules: List<RulePageItem>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val pager = activity.binding.viewPager
        if (pager.currentItem < pageRules.lastIndex) {
            pager.currentItem = pager.currentItem + 1
        } else {
            PreferenceManager.getDefaultSharedPreferences(activity).edit { putBoolean("SAFE_RULES_ACCEPTED_NEW", true) }
            activity.finish()
        }
    }
}
