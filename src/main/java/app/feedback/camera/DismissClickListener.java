/*
 * Dialog button listener that only dismisses its dialog; both switch branches do the same, so the
 * type passed in has no effect on behaviour.
 */
package app.feedback.camera;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (type) {
            case 0:
                {
                    di.dismiss();
                    return;
                }
            default:
                {
                    di.dismiss();
                    return;
                }
        }
    }
}
