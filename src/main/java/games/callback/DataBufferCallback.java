/*
 * Wraps each data-buffer reply in a DataBufferResult without looking at its code, and passes it to
 * the listener through deliver.
 */
package games.callback;

import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.data.DataHolder;

public final class DataBufferCallback extends ListenerCallbacks {
    public DataBufferCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onDataBufferResult(DataHolder dataHolder) {
        deliver(new DataBufferResult(dataHolder));
    }
}
