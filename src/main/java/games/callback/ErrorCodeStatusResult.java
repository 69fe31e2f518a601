/*
 * Result whose Status is mapped from a raw integer code by StatusCodes.forCode at construction and
 * returned unchanged by getStatus.
 */
package games.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import results.StatusCodes;

public final class ErrorCodeStatusResult implements Result {
    public final Status status;

    public ErrorCodeStatusResult(int statusCode) {
        this.status = StatusCodes.forCode(statusCode);
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
