/*
 * A DataHolderResult with its own type, used by SnapshotMetadataCallback for snapshot-metadata
 * replies.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

public final class SnapshotsResult extends DataHolderResult {
    public SnapshotsResult(DataHolder dataHolder) {
        super(dataHolder);
    }
}
