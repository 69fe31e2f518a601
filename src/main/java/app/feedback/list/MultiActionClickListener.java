/*
 * Click listener whose kind picks the action: it either forwards the click to the controller's
 * carbine chip handler or opens SettingsActivity from the main activity.
 */
package app.feedback.list;

import android.content.Intent;
import android.view.View;

import com.ixvidex.handgun.app.feedback.all.AllFeedbacksRecyclerController;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.settings.SettingsActivity;



public final class MultiActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // The kind sets the target's type: 0 a controller, 1 a MainActivity. A mismatch throws at
        // the cast.
        switch (kind) {
            case 0:
                AllFeedbacksRecyclerController.onCarbineChipClick((AllFeedbacksRecyclerController) target, view);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                // The intent is built with the activity itself as the context.
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
        }
    }
}
