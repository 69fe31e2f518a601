/*
 * Text watcher that passes the whole current text to the callback as a String after each change;
 * the other two hooks do nothing.
 */
package app.ui3

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(private val callback: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        callback(editable.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
