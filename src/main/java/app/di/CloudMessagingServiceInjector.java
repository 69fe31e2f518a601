/*
 * Fills the cloud messaging service's fields when AppComponentHolder builds this injector. Every
 * value comes from a provider or factory method on the one shared app component.
 */
package app.di;

import com.ixvidex.handgun.app.base.CloudMessagingService;

public final class CloudMessagingServiceInjector extends BaseServiceComponent {
    public final AppComponent appComponent;

    public CloudMessagingServiceInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Each field gets its own call, so whether two fields share an instance depends on how
     * AppComponent's providers were built.
     */
    @Override
    public final void injectCloudMessagingService(CloudMessagingService cloudMessagingService) {
        // The two auth fields each take their repository from the same provider, with one get
        // per field.
        cloudMessagingService.settingsCache = appComponent.authRepository.get();
        cloudMessagingService.cacheModule = appComponent.createCacheModule();
        cloudMessagingService.feedbackCache = appComponent.gsonClient.get();
        // createRepositories is static and takes the component as an argument, while
        // createCacheModule is an instance call.
        cloudMessagingService.repositories = AppComponent.createRepositories(appComponent);
        cloudMessagingService.upcAEncoder = appComponent.authRepository.get();
        cloudMessagingService.messageHandler = appComponent.databaseHelper.get();
    }
}
