/*
 * Binds a questionnaire text field row that reports every edit to textChangeListener as the whole
 * text in a String. Each bind removes the watcher the holder last attached and adds a fresh one,
 * storing it on both the model and the holder. This way a recycled field carries a single watcher
 * instead of piling them up.
 */
package app.questionnaire2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import com.google.android.material.textfield.TextInputEditText
import logging.AppLogger

@EpoxyModelClass(layout = R.layout.questionnaire_text_item)
abstract class HintTextItemModel : EpoxyModelWithHolder<HintTextItemModel.HintTextItemHolder>() {
    
    @EpoxyAttribute
    var hint: String? = null
    
    @EpoxyAttribute
    lateinit var textChangeListener: TextChangeListener
    
    var textWatcher: TextWatcher? = null
    
    override fun bind(holder: HintTextItemHolder) {
        AppLogger.log("bind: ")
        with(holder) { 
            // A null hint keeps whatever hint the recycled field already shows.
            hint?.let { inputField.value.hint = it }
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
    }
    
    class HintTextItemHolder : KotlinEpoxyHolder() {
            val rootView by bindView<View>(2131362544)
        val inputLayout by bindView<View>(2131362685)
        val inputField = bindView<TextInputEditText>(2131362114)
        /**
         * Holds the watcher attached by the latest bind, whichever model made it, so the next bind
         * can detach it.
         */
        var boundWatcher: TextWatcher? = null
    }
    }
