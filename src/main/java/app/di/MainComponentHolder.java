/*
 * Fragment-component builder handed out by MainComponentImpl: fragment() must get a non-null
 * fragment before build(), which returns a FeedbackComponentImpl sharing the app component and
 * this main component.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class MainComponentHolder implements FragmentComponentBuilder {
    public final AppComponent appComponent;
    public final MainComponentImpl mainComponent;
    public Fragment fragment;

    public MainComponentHolder(AppComponent appComponent, SessionComponentImpl sessionComponent, MainComponentImpl mainComponent) {
        this.appComponent = appComponent;
        this.mainComponent = mainComponent;
    }

    @Override
    public final MainComponentHolder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public final FeedbackComponentImpl build() {
        // Throws when fragment() was not called first.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FeedbackComponentImpl(appComponent, mainComponent);
    }
}
