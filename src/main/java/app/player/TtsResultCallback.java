/*
 * Handles the result of the text-to-speech activity: it logs the result code and replaces the
 * activity's speech controller with a new one.
 */
package app.player;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import com.ixvidex.handgun.app.player.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

public final class TtsResultCallback implements ActivityResultCallback<ActivityResult> {

    public final PlayerActivity activity;

    public TtsResultCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult res) {
        PlayerActivity playerActivity = this.activity;
        ActivityResult result = res;
        int initialWindow = PlayerActivity.INITIAL_WINDOW;

        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");

        AppLogger.LOGGER.log("startForResultTts: resultCode " + result.getResultCode());

        // A new SpeechController with a fresh PlayerEventHandler is built whatever the result
        // code, so a cancelled or failed install still replaces the previous controller.
        playerActivity.audioMappingController = new SpeechController(playerActivity, new PlayerEventHandler(playerActivity));
    }
}
