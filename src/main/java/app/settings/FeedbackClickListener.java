/*
 * Click handler that opens the feedback screen from a stored object, tagging the intent with
 * feedback_navigation_type 0. The kind given at construction picks the behaviour.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvidex.handgun.app.feedback.FeedbackActivity;

/**
 * Kind 0 treats target as a Context and starts the feedback screen.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FeedbackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                // Here the target must be a Context; any other object fails the cast with a
                // ClassCastException.
                Context context = (Context) obj;
                Intent intent = new Intent(context, FeedbackActivity.class);
                intent.putExtra("feedback_navigation_type", 0);
                // Starting from the stored context rather than the clicked view means the target's
                // lifetime decides where the activity is launched from.
                context.startActivity(intent);
                return;
            }
            default:
                // No caller here builds another kind.
                return;
        }
    }
}
