/*
 * One click-listener class that serves two kinds of target, chosen by kind.
 */
package app.feedback.purchase;

import android.view.View;

import com.ixvidex.handgun.app.feedback.FeedbackActivity;
import com.google.android.material.textfield.n_2;

import app.dispatch2.j_2;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FeedbackClickListener(Object witness, int witnessId) {
        this.kind = witnessId;
        this.target = witness;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 expects target to be a FeedbackActivity and calls x().d() on it, while any other
        // kind casts target to n_2 and calls u(). A kind that does not match its target throws
        // ClassCastException on click.
        switch (i) {
            case 0:
                j_2 activity = (FeedbackActivity) obj;
                activity.x().d();
                return;
            default:
                ((n_2) obj).u();
                return;
        }
    }
}
