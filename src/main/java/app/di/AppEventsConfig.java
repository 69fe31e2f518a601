/*
 * Hilt builder for the activity-retained component. The saved-state holder must be set through its
 * setter before build, or the builder-requirement check fails.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builder of the activity-retained scope: takes the activity's saved-state holder and builds a
 * SessionComponentImpl over the app component.
 */
public final class AppEventsConfig implements ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    public AppEventsConfig(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final AppEventsConfig savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Rejects null at once with an exception.
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public final SessionComponentImpl build() {
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        // Only the app component is passed to the new SessionComponentImpl.
        return new SessionComponentImpl(appComponent);
    }
}
