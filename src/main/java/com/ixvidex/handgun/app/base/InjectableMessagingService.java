package com.ixvidex.handgun.app.base;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import messaging.ServiceInjector;

/**
 * Injecting base of CloudMessagingService, in the form of the injecting activity bases: the service
 * component is created lazily, once, and injects the service before its onCreate runs.
 */
public abstract class InjectableMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {

    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent()).injectCloudMessagingService((CloudMessagingService) this);
        }
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking, as in the activity bases.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
