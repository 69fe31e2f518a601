/*
 * Dialog button handler that opens the system's app details screen for the package name taken from
 * the fragment's c1() context, starts it through the fragment's h1, then dismisses the dialog.
 */
package app.feedback.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final CameraFeedbackFragment fragment;

    public OpenSettingsClickListener(CameraFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        Fragment owner = this.fragment;
        // The data URI is built with Uri.fromParts using the package scheme and no fragment part.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", owner.c1().getPackageName(), null));
        intent.addFlags(268435456);
        owner.h1(intent);
        di.dismiss();
    }
}
