package app.di;

/**
 * Wraps the app component so it can be passed as a single value; builds the service component.
 */
public final class AppComponentHolder
        implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final AppComponent appComponent;
    public android.app.Service service;

    public AppComponentHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final AppComponentHolder service(android.app.Service service) {
        this.service = dagger.internal.Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public final CloudMessagingServiceInjector build() {
        dagger.internal.Preconditions.checkBuilderRequirement(service, android.app.Service.class);
        return new CloudMessagingServiceInjector(appComponent);
    }
}
