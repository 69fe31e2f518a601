/*
 * Binds a questionnaire card row that shows a title, a checkbox and an icon, with colors and icon
 * following the checked flag. bind writes each view from the model's attributes and attaches the
 * root click listener. unbind detaches that listener and clears the icon, so a recycled holder
 * keeps no stale click target or image.
 */
package app.questionnaire2

import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import logging.AppLogger
import androidx.core.content.res.ResourcesCompat

@EpoxyModelClass(layout = R.layout.questionnaire_card_item)
abstract class CheckableItemModel : EpoxyModelWithHolder<CheckableItemModel.CheckableItemHolder>() {
    
    @EpoxyAttribute
    lateinit var title: String
    
    @EpoxyAttribute
    var checked = false
    
    @DrawableRes
    @EpoxyAttribute
    var checkedIconRes: Int? = 0
    
    @DrawableRes
    @EpoxyAttribute
    var uncheckedIconRes: Int? = 0
    
    @EpoxyAttribute
    lateinit var onRootClickListener: View.OnClickListener
    
    override fun bind(holder: CheckableItemHolder) {
        AppLogger.log("bind: ")
        with(holder) { 
            val res = rootView.value.resources
            
            titleView.value.text = title
            
            checkBox.value.isChecked = checked
            
            // Tint and text color are set in both branches, so a recycled row never keeps the
            // colors of its previous checked state.
            if (checked) {
                rootView.value.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131099812, null))
                titleView.value.setTextColor(ResourcesCompat.getColor(res, 2131100508, null))
                checkedIconRes?.let {
                    iconView.value.setImageResource(it)
                    iconView.value.alpha = 1f
                }
            } else {
                rootView.value.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131099817, null))
                titleView.value.setTextColor(ResourcesCompat.getColor(res, 2131099819, null))
                uncheckedIconRes?.let {
                    iconView.value.setImageResource(it)
                    // Unchecked icons are drawn at 60 percent opacity, while checked icons are
                    // drawn at full opacity.
                    iconView.value.alpha = 0.6f
                }
            }
            
            // Replaced on every bind, and nulled in unbind, so a recycled row cannot call the
            // previous model's listener.
            rootView.value.setOnClickListener(onRootClickListener)
        }
    }
    
    override fun unbind(holder: CheckableItemHolder) {
        holder.rootView.value.setOnClickListener(null)
        holder.iconView.value.setImageDrawable(null)
    }

    class CheckableItemHolder : KotlinEpoxyHolder() {
            val rootView = bindView<View>(2131362544)
        val iconView = bindView<ImageView>(2131362253)
        val titleView = bindView<TextView>(2131362734)
        val checkBox = bindView<CheckBox>(2131361964)
    }
    }
