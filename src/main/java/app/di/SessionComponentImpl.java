package app.di;

import providers.CachingProvider;
import providers.InstanceProvider;
import retained.RetainedLifecycle;
import viewmodel.DefaultRetainedLifecycle;

public final class SessionComponentImpl extends BaseSessionComponent {
    public final AppComponent appComponent;
    public final InstanceProvider<RetainedLifecycle> provider;
    public final SessionComponentImpl self;

    public SessionComponentImpl(AppComponent appComponent) {
        self = this;
        this.appComponent = appComponent;
        // Callers go through the caching wrapper; DefaultProvider alone creates a new lifecycle on
        // every get.
        this.provider = CachingProvider.wrap(new DefaultProvider<>());
    }

    @Override
    public final RetainedLifecycle getRetainedLifecycle() {
        return provider.get();
    }

    @Override
    public final ComponentDependencies createComponentDependencies() {
        // Passes this instance, so child scopes are built against this session.
        return new ComponentDependencies(appComponent, self);
    }

    public static final class DefaultProvider<T> implements InstanceProvider<T> {
        @Override
        public final T get() {
            // Unchecked cast; it is correct only while T is RetainedLifecycle, as in the one use
            // above.
            return (T) new DefaultRetainedLifecycle();
        }
    }

}
