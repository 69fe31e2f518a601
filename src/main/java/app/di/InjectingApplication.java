/*
 * Base Application that builds the dependency graph lazily: the ApplicationComponentManager's
 * supplier creates an AppComponent around this application the first time a component is
 * requested. onCreate starts Firebase, then injects the concrete AndroidApplication.
 */
package app.di;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import com.ixvidex.handgun.app.AndroidApplication;

public abstract class InjectingApplication extends Application implements GeneratedComponentManager<Object> {

    public boolean injected = false;
    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(InjectingApplication.this));
        }
    });

    @Override
    public void onCreate() {
        // FirebaseApp first, as its init provider does before any application code.
        FirebaseApp.initializeApp(this);
        // The flag limits injection to one run even if onCreate is called again. The cast requires
        // the concrete subclass to be an AndroidApplication, or it throws ClassCastException.
        if (!injected) {
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) componentHolder.generatedComponent();
            injector.inject((AndroidApplication) this);
        }
        // super.onCreate runs last, after Firebase setup and injection.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentHolder.generatedComponent();
    }

}
