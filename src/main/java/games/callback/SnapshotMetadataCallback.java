/*
 * Handles a snapshot-metadata reply. A SnapshotsResult is made from the holder, the first row is
 * read into a SnapshotMetadataEntity when w is positive, and the holder is closed in finally
 * before the result is delivered.
 */
package games.callback;

import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataRef;

public final class SnapshotMetadataCallback extends ListenerCallbacks {
    public SnapshotMetadataCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onSnapshotMetadata(DataHolder dataHolder) {
        DataHolderResult result = new SnapshotsResult(dataHolder);
        try {
            if (dataHolder.w > 0) {
                new SnapshotMetadataEntity(new SnapshotMetadataRef(dataHolder, 0));
            }
        } finally {
            dataHolder.close();
        }
        deliver(result);
    }
}
