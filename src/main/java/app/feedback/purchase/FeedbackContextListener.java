package app.feedback.purchase;

import android.content.Context;

import com.ixvidex.handgun.app.feedback.FeedbackActivity;

public final class FeedbackContextListener implements e.b_2 {
    public final FeedbackBaseActivity owner;

    public FeedbackContextListener(FeedbackBaseActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void a(Context context) {
        FeedbackBaseActivity activity = this.owner;
        // Injection runs only once, when the context first becomes available.
        if (!activity.injected) {
            activity.injected = true;
            // Setting injected before this work makes a repeated call skip it. getClass() throws
            // if z() returned null, so a missing component fails here.
            SessionEventQueue sessionEventQueue = (SessionEventQueue) activity.z();
            FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
            sessionEventQueue.getClass();
        }
    }
}
