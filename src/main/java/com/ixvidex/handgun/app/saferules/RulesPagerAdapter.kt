/*
 * Binds each RulePageItem to a page view of the rules pager. Views are inflated with the
 * activity's inflater, and the icon is shown or removed according to whether the rule has one.
 */
package com.ixvidex.handgun.app.saferules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvidex.handgun.R
import app.ui3.gone
import app.ui3.visible

/** Pages of the safe rules screen, one rule each. */
class RulesPagerAdapter(
    private val activity: SafeRulesActivity,
    private val rules: List<RulePageItem>
) : RecyclerView.Adapter<RulesPagerAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }

    /**
     * attachToRoot is false because RecyclerView adds the page view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(activity).inflate(R.layout.safe_rules_page, parent, false))

    override fun getItemCount() = rules.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val rule = rules[position]
        holder.title.text = rule.title
        holder.description.text = rule.description
        // Both branches set visibility, because a recycled page may have shown or hidden the icon
        // before.
        if (rule.icon != null) {
            holder.icon.setImageResource(rule.icon)
            holder.icon.visible()
        } else {
            holder.icon.gone()
        }
    }
}
