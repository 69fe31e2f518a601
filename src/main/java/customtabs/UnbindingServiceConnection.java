/*
 * Connection that, once the session is ready, asks the service to prepare and immediately unbinds;
 * disconnects are ignored.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class UnbindingServiceConnection extends CustomTabsConnection {
    /**
     * Used only for unbinding; the inherited appContext must still be set separately before
     * connecting.
     */
    public final Context context;

    public UnbindingServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    // Calls the service once, then releases the binding.
    @Override
    public final void onSessionReady(ComponentName componentName, CustomTabsSessionHolder customTabsProvider) {
        try {
            // A RemoteException from this call is swallowed, so the unbind below still runs.
            customTabsProvider.service.prepare();
        } catch (RemoteException unused) {
        }
        this.context.unbindService(this);
    }
}
