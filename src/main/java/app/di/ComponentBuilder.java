/*
 * Fluent builder that gathers one view model's SavedStateHandle and ViewModelLifecycle before its
 * component is built; the setters may be called in any order, and calling one twice keeps the last
 * value.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the view-model scope: stores both components and the view model's saved state, and
 * builds a ViewModelComponent from them.
 */
public final class ComponentBuilder implements ViewModelComponentBuilder {

    public final AppComponent appComponent;
    public final SessionComponentImpl sessionComponentImpl;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ComponentBuilder(AppComponent appComponent,
            SessionComponentImpl sessionComponentImpl) {
        this.appComponent = appComponent;
        this.sessionComponentImpl = sessionComponentImpl;
    }

    @Override
    public final ComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // checkNotNull throws NullPointerException on a null handle, so a null field at build()
        // means the setter was never called.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public final ComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the missing type when either
        // setter was skipped.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponent(appComponent, sessionComponentImpl, savedStateHandle);
    }
}
