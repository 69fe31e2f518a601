/*
 * Activity-result callback for DetailsActivity. It logs every result code, and only for code 104
 * it reads a float progress from the returned intent and passes it to setPlayButtonStyle. Any
 * other code is logged and otherwise ignored.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.ixvidex.handgun.app.details.DetailsActivity;

public final class ProgressResultHandler implements f.a_2 {
    public final DetailsActivity activity;

    public ProgressResultHandler(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public final void a(Object arg1) {
        ActivityResult activityResult = (ActivityResult) arg1;
        DetailsActivity detailsActivity = this.activity;
        ta.m_2.e(detailsActivity, "this$0");
        ta.m_2.e(activityResult, "result");
        fb.a_2.b_2 logger = fb.a_2.a;
        int resultCode = activityResult.a;
        logger.a("registerForActivityResult: result.resultCode " + resultCode);
        if (resultCode == 104) {
            // The progress stays 0.0F both when no intent came back and when the
            // PERCENT_PROGRESS_ID extra is missing. Code 104 therefore always leads to a
            // setPlayButtonStyle call.
            float progress = 0.0F;
            Intent intent = activityResult.b;
            if (intent != null) {
                progress = intent.getFloatExtra("PERCENT_PROGRESS_ID", 0.0F);
            }
            logger.a("registerForActivityResult: progress " + progress);
            detailsActivity.setPlayButtonStyle(progress);
        }
    }
}
