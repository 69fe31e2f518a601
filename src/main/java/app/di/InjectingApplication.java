package app.di;

import android.app.Application;

import app.components.ComponentProvider;
import app.managers.ComponentFactory;
import app.managers.ComponentHolder;

import com.ixvidex.handgun.app.AndroidApplication;

public abstract class InjectingApplication extends Application implements ComponentProvider {

    public boolean injected = false;
    public final ComponentHolder componentHolder = new ComponentHolder(new ComponentFactory() {

    });

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) componentHolder.getComponent();
            injector.inject((AndroidApplication) this);
        }
        super.onCreate();
    }

    @Override
    public final Object getComponent() {
        return componentHolder.getComponent();
    }

}
