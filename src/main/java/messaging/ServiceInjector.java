package messaging;

import com.ixvidex.handgun.app.base.CloudMessagingService;

/** Injector of the messaging service; the service component implements it. */
public interface ServiceInjector {
    void injectCloudMessagingService(CloudMessagingService cloudMessagingService);
}
