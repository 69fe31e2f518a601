package app.di;

import app.auth.SettingsCache;
import app.auth.UpcAEncoder;
import com.ixvidex.handgun.app.base.CloudMessagingService;
import feedback.FeedbackCache;

public final class CloudMessagingServiceInjector extends BaseServiceComponent {
    public final AppComponent appComponent;

    public CloudMessagingServiceInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void injectCloudMessagingService(CloudMessagingService cloudMessagingService) {
        // The settings cache and the UPC-A encoder each wrap a store taken from the same provider,
        // with one get per object.
        cloudMessagingService.settingsCache = new SettingsCache(appComponent.settingsStoreProvider.get());
        cloudMessagingService.cacheModule = appComponent.createCacheModule();
        cloudMessagingService.feedbackCache = new FeedbackCache(appComponent.feedbackStoreProvider.get());
        // A static factory that takes the component, unlike the instance call above.
        cloudMessagingService.repositories = AppComponent.createRepositories(appComponent);
        cloudMessagingService.upcAEncoder = new UpcAEncoder(appComponent.settingsStoreProvider.get());
        cloudMessagingService.messageHandler = appComponent.messageHandlerProvider.get();
    }
}
