/*
 * Minimal Result holding a Status fixed at construction; BooleanStatusCallback uses it to deliver
 * boolean replies.
 */
package games.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult implements Result {
    public final Status status;

    public StatusResult(Status status2) {
        this.status = status2;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
