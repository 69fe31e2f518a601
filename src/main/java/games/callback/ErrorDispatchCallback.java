/*
 * Forwards an error code: the code is wrapped in ErrorCodeData and handed to listenerHolder.a
 * inside a ListenerNotifier.
 */
package games.callback;

import com.google.android.gms.common.api.internal.k_2;

import errors.ErrorCodeData;

public final class ErrorDispatchCallback extends ErrorCallbacks {
    public ErrorDispatchCallback(k_2 listenerHolder) {
        super(listenerHolder);
    }

    @Override
    public final void onErrorCode(int i) {
        ErrorCodeData data = new ErrorCodeData(i);
        listenerHolder.a(new ListenerNotifier(data));
    }
}
