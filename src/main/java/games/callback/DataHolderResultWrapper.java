/*
 * Adds nothing to DataHolderResult; it gives the same holder-backed result a distinct type.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderResultWrapper extends DataHolderResult {
    public DataHolderResultWrapper(DataHolder dataHolder) {
        super(dataHolder);
    }
}
