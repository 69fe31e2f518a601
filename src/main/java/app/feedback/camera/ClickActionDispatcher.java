package app.feedback.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;

import app.analytics.Analytics;
import app.snackbar.SnackbarType;
import app.ui2.CustomSnackbar;

/**
 * Shared by several screens. action picks the branch and fixes the type that target must have; a
 * mismatch throws ClassCastException.
 */
public final class ClickActionDispatcher implements View.OnClickListener {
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
                ya.f_2<Object>[] properties = CameraFeedbackFragment.PROPERTIES;
                ta.m_2.e(this$0, "this$0");
                // The send dialog is shown only when online. Offline, an error snackbar appears,
                // anchored to the record button.
                if (this$0.getViewModel().uploadRepository.localRepository.isOnline()) {
                    w2.c_2 builder = new w2.c_2(this$0.requireContext());
                    builder.e(2132017420);
                    builder.b(2132017419);
                    builder.d(2132017913, new SendVideoDialogListener(this$0));
                    // The cancel button only dismisses; nothing is sent.
                    builder.c(2132017584, new DismissDialogListener());
                    builder.a().show();
                } else {
                    ConstraintLayout root = this$0.getBinding().root;
                    ta.m_2.d(root, "getRoot(...)");
                    String message = this$0.getString(2132017588);
                    ta.m_2.d(message, "getString(...)");
                    FrameLayout frameLayout = this$0.getBinding().recordButton.root;
                    int i2 = CustomSnackbar.TYPE_DEFAULT;
                    CustomSnackbar.Companion.make(root, message, SnackbarType.ERROR, frameLayout, null, null).e();
                }
                return;
            case 1:
                SoftPaywallActivity activity = (SoftPaywallActivity) obj;
                int i3 = SoftPaywallActivity.ZERO_INDEX;
                ta.m_2.e(activity, "this$0");
                // On a soft paywall, skip logs an event, opens MainActivity and finishes this
                // screen. Otherwise the activity's x().d() is called.
                if (activity.isSoftPaywall) {
                    Analytics.getInstance().a(new Bundle(), "paywall_soft_skip_tapped");
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finishAfterTransition();
                    return;
                }
                activity.x().d();
                return;
            default:
                // Any other action value requires target to be an sa.a_2.
                sa.a_2 it = (sa.a_2) obj;
                ta.m_2.e(it, "$it");
                it.b();
                return;
        }
    }
}
