/*
 * Dialog button handler that only dismisses its dialog, whichever button fired.
 */
package app.settings;

import android.content.DialogInterface;

public final class SettingsDismissListener implements DialogInterface.OnClickListener {

    public SettingsDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
