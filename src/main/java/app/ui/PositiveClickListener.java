/*
 * Dialog button listener that runs the supplied positive action and then dismisses the dialog; the
 * which argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import app.functions.Action;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Action onPositive;

    public PositiveClickListener(Action onPositive) {
        this.onPositive = onPositive;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Action action = this.onPositive;
        action.invoke();
        // Dismissal follows the action, so if the action throws, the dialog stays open.
        dialogInterface.dismiss();
    }
}
