package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View

/**
 * The dialog's positive button: hands the click to the builder's positiveListener, then dismisses.
 */
class PositiveClickListener(
    private val builder: ConfirmDialogBuilder,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        builder.positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        dialog.dismiss()
    }
}
