/*
 * Binds a questionnaire radio row with a title, a radio button, an optional icon and, when
 * editable, a text field that appears only while the row is checked. bind recolors the title,
 * background and icon tint from the checked flag. A checked editable row shows the field and
 * attaches a watcher that forwards each edit to textChangeListener, while an unchecked editable
 * row clears and hides the field. unbind detaches the click listener, drops the icon image and
 * removes the model's own watcher.
 */
package app.questionnaire2

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.base.KotlinEpoxyHolder
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import com.google.android.material.textfield.TextInputEditText
import logging.AppLogger
import androidx.core.content.res.ResourcesCompat

@EpoxyModelClass(layout = R.layout.questionnaire_radio_item)
abstract class RadioItemModel : EpoxyModelWithHolder<RadioItemModel.RadioItemHolder>() {
    
    @EpoxyAttribute
    lateinit var title: String
    
    @EpoxyAttribute
    var checked = false
    
    @DrawableRes
    @EpoxyAttribute
    var iconRes: Int? = 0
    
    @EpoxyAttribute
    var editable = false
    
    @EpoxyAttribute
    var hint: String? = null
    
    @EpoxyAttribute
    lateinit var textChangeListener: TextChangeListener
    
    var textWatcher: TextWatcher? = null
    
    @EpoxyAttribute
    lateinit var onRootClickListener: View.OnClickListener
    
    override fun bind(holder: RadioItemHolder) {
        AppLogger.log("bind: ")
        with(holder) { 
            val res = rootView.value.resources
            
            titleView.value.text = title
            
            radioButton.value.isChecked = checked
            
            // A null iconRes hides the icon. The !! is needed because a mutable property cannot be
            // smart-cast after the null check.
            if (iconRes != null) {
                iconView.show()
                iconView.setImageResource(iconRes!!)
            } else {
                iconView.hide()
            }
            
            if (checked) {
                titleView.value.setTextColor(ResourcesCompat.getColor(res, 2131100508, null))
                rootView.value.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131099812, null))
                
                if (iconRes != null) {
                    iconView.imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131100508, null))
                }
                
                if (editable) {
                    inputLayout.value.show()
                    hint?.let { inputField.value.hint = it }
                    // The holder's watcher may come from whichever model bound it before, so it is
                    // removed first to keep a single watcher on the field.
                    attachedWatcher?.let { inputField.value.removeTextChangedListener(it) }
                    inputField.value.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                        
                        override fun afterTextChanged(s: Editable?) {
                            textChangeListener.onTextChanged(s.toString())
                        }
                    }.also { textWatcher = it; attachedWatcher = it })
                }
            } else {
                titleView.value.setTextColor(ResourcesCompat.getColor(res, 2131100512, null))
                rootView.value.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131099817, null))
                
                if (iconRes != null) {
                    iconView.imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131099818, null))
                }
                
                if (editable) {
                    // The text is cleared while the watcher is still attached, so
                    // textChangeListener receives an empty String before the watcher is removed.
                    inputField.value.setText(null)
                    inputLayout.value.hide()
                    attachedWatcher?.let { inputField.value.removeTextChangedListener(it) }
                    // Nulled so the holder records that no watcher is attached to the field any
                    // more.
                    attachedWatcher = null
                }
            }
            
            rootView.value.setOnClickListener(onRootClickListener)
        }
    }
    
    override fun unbind(holder: RadioItemHolder) {
        holder.rootView.value.setOnClickListener(null)
        holder.iconView.setImageDrawable(null)
        // Only the watcher this model created is removed here; attachedWatcher on the holder is
        // left as is.
        textWatcher?.let { holder.inputField.value.removeTextChangedListener(it) }
    }

    class RadioItemHolder : KotlinEpoxyHolder() {
            val rootView = bindView<View>(2131362544)
        /**
         * iconView is delegated with by, so it is used directly, while the other views are reached
         * through value.
         */
        val iconView by bindView<ImageView>(2131362253)
        val titleView = bindView<TextView>(2131362734)
        val radioButton = bindView<RadioButton>(2131362519)
        val inputLayout = bindView<View>(2131362685)
        val inputField = bindView<TextInputEditText>(2131362114)
        /**
         * Tracks the watcher currently on inputField across all models that share this holder.
         */
        var attachedWatcher: TextWatcher? = null
    }
    }
