/*
 * Dialog button handler that just dismisses the dialog, whichever button was pressed.
 */
package app.player;

import android.content.DialogInterface;

import com.ixvidex.handgun.app.player.PlayerActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initialWindow = PlayerActivity.INITIAL_WINDOW;
        dialog.dismiss();
    }
}
