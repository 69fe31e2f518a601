/*
 * Result holding the Status that VideoCapabilitiesCallback builds from a reply's code; getStatus
 * returns it unchanged.
 */
package games.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class VideoStatusResult implements Result {
    public final Status status;

    public VideoStatusResult(Status status2) {
        this.status = status2;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
