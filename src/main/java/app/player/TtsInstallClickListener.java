/*
 * Dialog button handler that asks the Google text-to-speech engine to install its voice data. It
 * launches the request through the activity's audioSettingsLauncher and then dismisses the dialog.
 */
package app.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvidex.handgun.app.player.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TtsInstallClickListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public TtsInstallClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initialWindow = PlayerActivity.INITIAL_WINDOW;
        PlayerActivity playerActivity = this.activity;

        Intrinsics.checkNotNullParameter(playerActivity, "this$0");

        Intent intent = new Intent();
        // Setting the package sends the INSTALL_TTS_DATA action only to that engine.
        intent.setPackage("com.google.android.tts");
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        intent.setFlags(335544320);
        playerActivity.audioSettingsLauncher.launch(intent);
        dialog.dismiss();
    }
}
