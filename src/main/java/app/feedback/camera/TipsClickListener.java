/*
 * Click listener whose action code picks the behaviour. Code 0 toggles the tips text on the camera
 * feedback screen. Code 1 handles the soft paywall skip or back press. Any other code runs the
 * target as a Function0. The target passed with each code must match the cast in that case.
 */
package app.feedback.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;

import app.telemetry.EventLogger;

public final class TipsClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public TipsClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraFeedbackFragment this$0 = (CameraFeedbackFragment) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                View tipsText = this$0.getBinding().tipsText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tipsText, "tipsText");
                // When the tips are showing, they are hidden and playbackListener is posted to run
                // after 10000 ms (10 s). When they are hidden, any pending post is removed before
                // the tips are shown, so the delayed callback cannot fire while they are visible.
                if (tipsText.getVisibility() == 0) {
                    this$0.getBinding().root.postDelayed(this$0.playbackListener, 10000L);
                    this$0.hideTipsText();
                    return;
                }
                this$0.getBinding().root.removeCallbacks(this$0.playbackListener);
                this$0.showTipsText(true);
                return;
            case 1:
                SoftPaywallActivity activity = (SoftPaywallActivity) obj;
                int i2 = SoftPaywallActivity.ZERO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same logic as ClickActionDispatcher's code 1: a soft paywall opens MainActivity
                // and finishes, and otherwise a back press is dispatched.
                if (activity.isSoftPaywall) {
                    EventLogger.INSTANCE.logEvent("paywall_soft_skip_tapped", new Bundle());
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finishAfterTransition();
                    return;
                }
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // Any code other than 0 or 1 ends here, so the target must be a Function0 or the
                // cast throws.
                kotlin.jvm.functions.Function0<?> it = (kotlin.jvm.functions.Function0<?>) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "$it");
                it.invoke();
                return;
        }
    }
}
