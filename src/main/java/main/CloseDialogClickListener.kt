package main

import android.content.DialogInterface

/**
 * Closes the dialog without acting.
 */
class CloseDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
