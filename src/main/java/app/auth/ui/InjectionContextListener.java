/*
 * Context-available callback, registered by InjectableActivity in its constructor, that fetches
 * the generated component once per activity instance.
 */
package app.auth.ui;

import android.content.Context;

import com.ixvidex.handgun.app.auth.AuthActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public InjectionContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    // Runs the injection once, when the activity's context is first available.
    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.activity;
        // The flag is set before the component is fetched, so a repeated callback is ignored.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            // The generated component must implement ActivityInjector and the activity must be an
            // AuthActivity, or these casts throw ClassCastException.
            ActivityInjector injector = (ActivityInjector) injectableActivity.generatedComponent();
            AuthActivity authActivity = (AuthActivity) injectableActivity;
            injector.getClass();
        }
    }
}
