/*
 * One click listener class serves several screens, choosing its behaviour by the action code given
 * at construction and casting the stored target to match. Code 0 confirms an upload on the camera
 * feedback screen. Code 1 handles skipping or going back on the soft paywall. Any other code runs
 * the target as a Kotlin Function0. Each code must be paired with the right target type, or the
 * cast throws ClassCastException.
 */
package app.feedback.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;

import app.telemetry.EventLogger;
import app.snackbar.SnackbarType;
import app.ui2.CustomSnackbar;

public final class ClickActionDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 and 1 have dedicated cases, and every other value
     * falls to the Function0 branch.
     */
    public final int action;
    public final Object target;

    public ClickActionDispatcher(Object target, int action) {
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
                // When online, the user must confirm before startUpload runs, and the negative
                // button only dismisses the dialog. When offline, no dialog appears and an error
                // snackbar is shown instead, with the record button root passed to the factory.
                if (this$0.getViewModel().isOnline()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this$0.requireContext());
                    builder.setTitle(2132017420);
                    builder.setMessage(2132017419);
                    builder.setPositiveButton(2132017913, (dialog, which) -> this$0.getViewModel().startUpload());
                    builder.setNegativeButton(2132017584, (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                } else {
                    FrameLayout root = this$0.getBinding().root;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    String message = this$0.getString(2132017588);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    FrameLayout frameLayout = this$0.getBinding().recordButton.root;
                    int i2 = CustomSnackbar.TYPE_DEFAULT;
                    CustomSnackbar.SnackbarFactory.make(root, message, SnackbarType.ERROR, frameLayout, null, null).show();
                }
                return;
            case 1:
                SoftPaywallActivity activity = (SoftPaywallActivity) obj;
                int i3 = SoftPaywallActivity.ZERO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // A soft paywall can be skipped: the skip is logged, MainActivity is opened and
                // this activity finishes with its transition. Otherwise the click acts like a back
                // press, so the dispatcher's registered callbacks decide what happens.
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
                // Fallback for any action code other than 0 and 1; the target must be a Function0,
                // and its return value is ignored.
                kotlin.jvm.functions.Function0<?> it = (kotlin.jvm.functions.Function0<?>) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "$it");
                it.invoke();
                return;
        }
    }
}
