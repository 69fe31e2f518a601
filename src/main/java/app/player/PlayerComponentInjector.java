/*
 * Performs member injection once, through the generated component, the first time the activity's
 * context becomes available.
 */
package app.player;

import android.content.Context;

import com.ixvidex.handgun.app.player.PlayerActivity;

public final class PlayerComponentInjector implements androidx.activity.contextaware.OnContextAvailableListener {

    public final BasePlayerActivity activity;

    public PlayerComponentInjector(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag turns later context callbacks into no-ops. The cast below requires the
        // activity to be a PlayerActivity.
        if (activity.injected) return;
        activity.injected = true;
        ((PlayerAttachListener) activity.generatedComponent()).injectPlayerActivity((PlayerActivity) activity);
    }
}
