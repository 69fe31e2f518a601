/*
 * Collects a title, a message and two optional button texts with their click listeners, then
 * builds a CenteredDialog from an inflated layout. The setters resolve string resources through
 * the context when called, and build reads the fields once, so every setter must run before build.
 * build looks up the two MaterialButtons and two TextViews it needs and throws if any is absent; a
 * button is shown, labelled and wired only when its text was set.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.dialog.CenteredDialog
import app.ui3.show
import com.google.android.material.button.MaterialButton

class ConfirmDialogBuilder(val context: Context) {
  var positiveListener: DialogInterface.OnClickListener? = null
  var negativeListener: DialogInterface.OnClickListener? = null
  var title: CharSequence? = null
  var message: CharSequence? = null
  var positiveButtonText: CharSequence? = null
  var negativeButtonText: CharSequence? = null

  fun setTitle(@StringRes titleRes: Int) {
    title = context.getText(titleRes)
  }

  fun setMessage(@StringRes messageRes: Int) {
    message = context.getText(messageRes)
  }

  fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?) {
    positiveButtonText = context.getText(textId)
    positiveListener = listener
  }

  fun setNegativeButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?) {
    negativeButtonText = context.getText(textId)
    negativeListener = listener
  }

  fun build(): CenteredDialog {
    val centeredDialog = CenteredDialog(
      context
    )
    // Inflated without a parent and not attached, so the root is handed to setContentView later;
    // the cast below requires that root to be a ConstraintLayout.
    val inflate: View = LayoutInflater.from(context).inflate(
      2131558476,
      null as ViewGroup?,
      false
    )

    // Each lookup runs only if the previous view was found, and noTranslate1 is set to the id
    // being looked up, so the exception at the end names the first missing view.
    val findViewByIdRecursive = ViewBindings.findChildViewById<View>(inflate, 2131362081)
    val materialButton = findViewByIdRecursive as MaterialButton?
    // Id of the view looked up last, reported if it is missing
    var noTranslate1 = 2131362081
    if (materialButton != null) {
      var findViewByIdRecursive2 = ViewBindings.findChildViewById<View>(inflate, 2131362082)
      val materialButton2 = findViewByIdRecursive2 as MaterialButton?
      noTranslate1 = 2131362082
      if (materialButton2 != null) {
        findViewByIdRecursive2 = ViewBindings.findChildViewById<View>(inflate, 2131362084)
        val textView = findViewByIdRecursive2 as TextView?
        noTranslate1 = 2131362084
        if (textView != null) {
          findViewByIdRecursive2 = ViewBindings.findChildViewById<View>(inflate, 2131362085)
          val textView2 = findViewByIdRecursive2 as TextView?
          noTranslate1 = 2131362085
          if (textView2 != null) {
            val centralContainer = inflate as ConstraintLayout
            val positiveButtonText = positiveButtonText
            if (positiveButtonText != null) {
              // The listener is given this builder and the dialog it will act on.
              val positiveButton = PositiveClickListener(
                this,
                centeredDialog
              )
              materialButton.show()
              materialButton.text = positiveButtonText
              materialButton.setOnClickListener(positiveButton)
            }
            val negativeButtonText = negativeButtonText
            if (negativeButtonText != null) {
              val negativeButton = NegativeClickListener(
                this,
                centeredDialog
              )
              materialButton2.show()
              materialButton2.text = negativeButtonText
              materialButton2.setOnClickListener(negativeButton)
            }
            // Title and message are assigned even when null, which leaves those text views empty.
            textView.text = title
            textView2.text = message
            centeredDialog.setContentView(centralContainer)
            return centeredDialog
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the id into its resource
    // name for the message.
    val resourceName = inflate.getResources().getResourceName(noTranslate1)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
