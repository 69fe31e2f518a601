/*
 * Context-available callback, registered by BaseInjectActivity, that injects the activity once.
 */
package app.listeners;

import android.content.Context;

import com.ixvidex.handgun.app.details.DetailsActivity;

public final class DetailsInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseInjectActivity activity;

    public DetailsInjector(BaseInjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseInjectActivity detailsActivity = this.activity;
        if (detailsActivity.injected) {
            return;
        }
        // The flag is set before injecting, so a repeated callback returns early.
        detailsActivity.injected = true;
        DetailsCallback callback = (DetailsCallback) detailsActivity.generatedComponent();
        // Only a DetailsActivity can pass this cast, so any other subclass that registers this
        // injector fails here.
        callback.injectDetailsActivity((DetailsActivity) detailsActivity);
    }
}
