/*
 * Activity-retained component: it holds the app component, creates one ActivityRetainedLifecycle
 * per instance on first request through DoubleCheck, and makes ComponentDependencies builders that
 * carry itself down to activity components.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SessionComponentImpl extends BaseSessionComponent {
    public final AppComponent appComponent;
    public final Provider<ActivityRetainedLifecycle> provider;
    public final SessionComponentImpl self;

    public SessionComponentImpl(AppComponent appComponent) {
        self = this;
        this.appComponent = appComponent;
        // DoubleCheck.provider keeps the result of the first get(), so repeated
        // getActivityRetainedLifecycle calls on this instance return the same object; a new
        // SessionComponentImpl gets its own.
        this.provider = DoubleCheck.provider(new DefaultProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provider.get();
    }

    @Override
    public final ComponentDependencies activityComponentBuilder() {
        return new ComponentDependencies(appComponent, self);
    }

    /**
     * Calls Hilt's lifecycle factory on every get(); the caching comes only from the DoubleCheck
     * wrapper around it.
     */
    public static final class DefaultProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // Unchecked cast; it is correct only while T is ActivityRetainedLifecycle, as in the
            // one use above.
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        }
    }

}
