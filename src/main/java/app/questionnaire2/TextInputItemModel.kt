/*
 * Binds a questionnaire checkbox row whose text field, when the row is editable, is shown only
 * while the row is checked. bind sets the title and checkbox and picks the title and background
 * colors from checked. On a checked editable row it swaps the holder's previous watcher for a new
 * one. On an unchecked editable row it clears the text, hides the field and detaches the watcher.
 * unbind clears the click listener and removes the watcher this model created.
 */
package app.questionnaire2

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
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

@EpoxyModelClass(layout = R.layout.questionnaire_checkbox_item)
abstract class TextInputItemModel : EpoxyModelWithHolder<TextInputItemModel.TextInputItemHolder>() {
    
    @EpoxyAttribute
    lateinit var title: String
    
    @EpoxyAttribute
    var checked = false
    
    @EpoxyAttribute
    var editable = false
    
    @EpoxyAttribute
    var hint: String? = null
    
    @EpoxyAttribute
    lateinit var textChangeListener: TextChangeListener
    
    var textWatcher: TextWatcher? = null
    
    @EpoxyAttribute
    lateinit var onRootClickListener: View.OnClickListener
    
    override fun bind(holder: TextInputItemHolder) {
        AppLogger.log("bind: ")
        with(holder) { 
            val res = rootView.value.resources
            
            titleView.value.text = title
            
            checkBox.value.isChecked = checked
            
            if (checked) {
                titleView.value.setTextColor(ResourcesCompat.getColor(res, 2131100508, null))
                rootView.value.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131099812, null))
                if (editable) {
                    inputLayout.value.show()
                    // A null hint leaves the recycled field's previous hint in place.
                    hint?.let { inputField.value.hint = it }
                    // The watcher is also kept on the holder so a rebind or the unchecked branch can
                    // remove it.
                    // Each edit forwards the whole text as a String.
                    boundWatcher?.let { inputField.value.removeTextChangedListener(it) }
                    inputField.value.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                        
                        override fun afterTextChanged(s: Editable?) {
                            textChangeListener.onTextChanged(s.toString())
                        }
                    }.also { textWatcher = it; boundWatcher = it })
                }
            } else {
                titleView.value.setTextColor(ResourcesCompat.getColor(res, 2131100512, null))
                rootView.value.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, 2131099817, null))
                if (editable) {
                    // Clearing the text before removal runs the attached watcher once, so
                    // textChangeListener receives an empty String.
                    inputField.value.setText(null)
                    inputLayout.value.hide()
                    // boundWatcher keeps its reference after removal, so the next checked bind's
                    // remove call on it does nothing.
                    boundWatcher?.let { inputField.value.removeTextChangedListener(it) }
                }
            }
            
            // Set on every bind; unbind nulls it so a recycled row cannot call the previous
            // model's listener.
            rootView.value.setOnClickListener(onRootClickListener)
        }
    }
    
    override fun unbind(holder: TextInputItemHolder) {
        holder.rootView.value.setOnClickListener(null)
        // Removes the model's own watcher; the holder's boundWatcher still points at it
        // afterwards.
        textWatcher?.let { holder.inputField.value.removeTextChangedListener(it) }
    }

    class TextInputItemHolder : KotlinEpoxyHolder() {
            val rootView = bindView<View>(2131362544)
        val titleView = bindView<TextView>(2131362734)
        val checkBox = bindView<CheckBox>(2131361964)
        val inputLayout = bindView<View>(2131362685)
        val inputField = bindView<TextInputEditText>(2131362114)
        /**
         * Survives across the models bound to this holder, so any later bind can find the watcher
         * on the field.
         */
        var boundWatcher: TextWatcher? = null
    }
    }
