/*
 * Builder for the activity scope: activity() must get a non-null activity before build(), which
 * then creates a MainComponentImpl from the held app and session components.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Carries the app and session components down to the next scope: builds the activity component.
 */
public final class ComponentDependencies implements ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final SessionComponentImpl sessionComponent;
    public Activity activity;

    public ComponentDependencies(AppComponent appComponent, SessionComponentImpl sessionComponent) {
        this.appComponent = appComponent;
        this.sessionComponent = sessionComponent;
    }

    @Override
    public final ComponentDependencies activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public final MainComponentImpl build() {
        // Throws when activity() was never called; the activity is only checked here and does not
        // reach MainComponentImpl.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new MainComponentImpl(appComponent, sessionComponent);
    }
}
