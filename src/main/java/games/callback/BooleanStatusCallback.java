/*
 * Handles a boolean reply by wrapping its status code in a Status with no message or resolution
 * and delivering it as a StatusResult.
 */
package games.callback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.e_2;

public final class BooleanStatusCallback extends ListenerCallbacks {
    public BooleanStatusCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onBooleanResult(int statusCode, boolean value) {
        deliver(new StatusResult(new Status(statusCode, null, null, null)));
    }
}
