package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View

/**
 * The dialog's negative button: hands the click to the builder's negativeListener, then dismisses.
 */
class NegativeClickListener(
    private val builder: ConfirmDialogBuilder,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        builder.negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        dialog.dismiss()
    }
}
