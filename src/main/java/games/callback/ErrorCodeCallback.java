/*
 * Handles a string reply by turning its status code into an ErrorCodeStatusResult for the
 * listener; the string is not passed on.
 */
package games.callback;

import com.google.android.gms.common.api.internal.e_2;

public final class ErrorCodeCallback extends ListenerCallbacks {
    public ErrorCodeCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onStringResult(int statusCode, String str) {
        deliver(new ErrorCodeStatusResult(statusCode));
    }
}
