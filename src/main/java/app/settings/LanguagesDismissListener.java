/*
 * Dialog button handler that only dismisses its dialog, whichever button fired.
 */
package app.settings;

import android.content.DialogInterface;

public final class LanguagesDismissListener implements DialogInterface.OnClickListener {

    public LanguagesDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
