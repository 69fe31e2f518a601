/*
 * Dialog button listener that runs the supplied negative action and then dismisses the dialog; the
 * which argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import app.functions.Action;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final Action onNegative;

    public NegativeClickListener(Action onNegative) {
        this.onNegative = onNegative;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Action action = this.onNegative;
        action.invoke();
        // Dismissal follows the action, so if the action throws, the dialog stays open.
        dialogInterface.dismiss();
    }
}
