/*
 * Result backed by a DataHolder. Its Status is derived once from the holder's e value through
 * StatusCodes.forCode, and release closes the holder.
 */
package games.callback;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import results.StatusCodes;

public class DataHolderResult implements Result, Releasable {
    public final DataHolder dataHolder;
    public final Status status;

    public DataHolderResult(DataHolder dataHolder2) {
        // The Status is computed at construction, so getStatus does not see later changes to e.
        Status status = StatusCodes.forCode(dataHolder2.e);
        this.status = status;
        this.dataHolder = dataHolder2;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
        DataHolder dataHolder2 = this.dataHolder;
        // With a null holder, release does nothing instead of throwing.
        if (dataHolder2 != null) {
            dataHolder2.close();
        }
    }
}
