package app.listeners;

import android.content.Context;

import com.ixvidex.handgun.app.details.DetailsActivity;

public final class DetailsInjector implements e.b_2 {
    public final BaseInjectActivity activity;

    public DetailsInjector(BaseInjectActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs at most once per activity because of the injected flag; later calls return at once.
     */
    @Override
    public final void a(Context context) {
        BaseInjectActivity detailsActivity = this.activity;
        if (detailsActivity.injected) {
            return;
        }
        detailsActivity.injected = true;
        // The component is expected to be a DetailsCallback and the activity a DetailsActivity,
        // otherwise the casts throw.
        DetailsCallback callback = (DetailsCallback) detailsActivity.z();
        callback.deliver((DetailsActivity) detailsActivity);
    }
}
