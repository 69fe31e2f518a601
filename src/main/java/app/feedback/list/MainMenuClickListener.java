/*
 * Click listener whose kind picks the action: kind 0 forwards the click to the controller's pistol
 * chip handler, and any other kind opens BookmarksActivity from a MainActivity.
 */
package app.feedback.list;

import android.content.Intent;
import android.view.View;

import com.ixvidex.handgun.app.bookmarks.BookmarksActivity;
import com.ixvidex.handgun.app.feedback.all.AllFeedbacksRecyclerController;
import com.ixvidex.handgun.app.main.MainActivity;


public final class MainMenuClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public MainMenuClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                AllFeedbacksRecyclerController.onPistolChipClick((AllFeedbacksRecyclerController) target, view);
                return;
            default:
                // A target that is not a MainActivity throws ClassCastException here.
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.startActivity(new Intent(mainActivity, BookmarksActivity.class));
        }
    }
}
