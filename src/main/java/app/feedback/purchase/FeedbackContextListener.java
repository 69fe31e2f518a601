package app.feedback.purchase;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixvidex.handgun.app.feedback.FeedbackActivity;

public final class FeedbackContextListener implements OnContextAvailableListener {
    public final FeedbackBaseActivity owner;

    public FeedbackContextListener(FeedbackBaseActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        FeedbackBaseActivity activity = this.owner;
        // Injection runs only once, when the context first becomes available.
        if (!activity.injected) {
            activity.injected = true;
            // Setting injected before this work makes a repeated call skip it. getClass() throws
            // if generatedComponent() returned null, so a missing component fails here.
            Object sessionEventQueue = activity.generatedComponent();
            FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
            sessionEventQueue.getClass();
        }
    }
}
