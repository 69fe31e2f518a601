/*
 * Service connection for a Custom Tabs service. When the binder arrives, it picks the in-process
 * implementation or a binder proxy and hands it, wrapped with the component name, to the
 * subclass's onSessionReady. appContext must be set before the connection completes.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import tabs.TabsService;

public abstract class CustomTabsConnection implements ServiceConnection {
    public Context appContext;

    public abstract void onSessionReady(ComponentName componentName, CustomTabsSessionHolder customTabsProvider);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        TabsService customTabsInterface;
        // Without appContext the callback throws IllegalStateException instead of creating a
        // session.
        if (this.appContext != null) {
            int id = TabsService.Stub.ID;
            // A null binder still yields a session holder, just with a null service.
            if (iBinder == null) {
                customTabsInterface = null;
            } else {
                // queryLocalInterface returns an object only when the service lives in this
                // process under that descriptor; otherwise the proxy branch is taken.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof TabsService)) {
                    // Remote service: talk to it through a proxy over the binder.
                    TabsService.Stub.Proxy proxy = new TabsService.Stub.Proxy();
                    proxy.remote = iBinder;
                    customTabsInterface = proxy;
                } else {
                    customTabsInterface = (TabsService) queryLocalInterface;
                }
            }
            onSessionReady(componentName, new CustomTabsSessionHolder(customTabsInterface, componentName));
            return;
        }
        throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
    }
}
