/*
 * Immutable Result that carries the Status built by BundleStatusCallback; getStatus returns it
 * unchanged.
 */
package games.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class BundleStatusResult implements Result {
    public final Status status;

    public BundleStatusResult(Status status2) {
        this.status = status2;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
