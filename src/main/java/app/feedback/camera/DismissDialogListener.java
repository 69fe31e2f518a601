/*
 * Dialog button listener that dismisses the dialog it belongs to; the button index is ignored, so
 * it can serve any button.
 */
package app.feedback.camera;

import android.content.DialogInterface;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        ya.f_2<Object>[] properties = CameraFeedbackFragment.PROPERTIES;
        dialog.dismiss();
    }
}
