package app.feedback.list;


import android.view.View;

import com.ixvidex.handgun.app.feedback.all.AllFeedbacksRecyclerController;
import com.ixvidex.handgun.app.main.MainActivity;


public final class PlayerClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public PlayerClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // Kind 0 needs a controller target, kind 1 a MainActivity.
        switch (kind) {
            case 0:
                AllFeedbacksRecyclerController.onMedicineChipClick((AllFeedbacksRecyclerController) target, view);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                // Only on the search destination (back to the tabs); elsewhere the click does nothing.
                if (mainActivity.isOnSearchDestination()) {
                    mainActivity.getOnBackPressedDispatcher().onBackPressed();
                }
        }
    }
}
