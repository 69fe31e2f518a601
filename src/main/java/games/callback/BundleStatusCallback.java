/*
 * Handles a bundle reply: the bundle goes through BundleValidator, and the status code becomes a
 * BundleStatusResult that is delivered to the listener.
 */
package games.callback;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.e_2;

import validation.BundleValidator;

public final class BundleStatusCallback extends ListenerCallbacks {
    public BundleStatusCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onBundleResult(int statusCode, Bundle prefs) {
        Status status = new Status(statusCode, null, null, null);
        // Validation runs before delivery, so the result is delivered only if validate returns.
        BundleValidator.validate(prefs);
        deliver(new BundleStatusResult(status));
    }
}
