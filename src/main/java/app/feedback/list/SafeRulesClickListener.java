/*
 * Click listener for two cases picked by kind: kind 0 hands a feedback item click to the
 * controller, and any other kind opens SafeRulesActivity from a SettingsFragment.
 */
package app.feedback.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvidex.handgun.app.feedback.all.AllFeedbacksRecyclerController;
import com.ixvidex.handgun.app.saferules.SafeRulesActivity;
import com.ixvidex.handgun.app.settings.SettingsFragment;

import domain.base.BaseModel;
import kotlin.jvm.internal.Intrinsics;

public final class SafeRulesClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    /**
     * Its type depends on kind: a BaseModel for kind 0 and a Context for any other kind; a
     * mismatch throws at the cast.
     */
    public final Object context;

    public SafeRulesClickListener(int kind, Object owner, Object context) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                AllFeedbacksRecyclerController.onFeedbackItemClick((AllFeedbacksRecyclerController) owner, (BaseModel) context, view);
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) owner;
                Context launchContext = (Context) context;
                // Both values are checked before use, and Intrinsics throws if either is null.
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(launchContext, "$context");
                settingsFragment.startActivity(new Intent(launchContext, SafeRulesActivity.class));
        }
    }
}
