/*
 * Completes a Task with one SnapshotMetadataEntity or null. Unlike BufferTaskCallback and
 * GameTaskCallback, only code 0 succeeds here; code 3 fails the task like any other nonzero code.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataRef;
import com.google.android.gms.tasks.TaskCompletionSource;

import tasks.TaskUtils;

public final class SnapshotMetadataTaskCallback extends EmptyGamesCallbacks {
    public final TaskCompletionSource task;

    public SnapshotMetadataTaskCallback(TaskCompletionSource task2) {
        this.task = task2;
    }

    @Override
    public final void onSnapshotMetadata(DataHolder dataHolder) {
        int statusCode = dataHolder.e;
        TaskCompletionSource completionSource = this.task;

        if (statusCode == 0) {
            SnapshotMetadataEntity snapshotMetadataEntity = null;
            try {
                if (dataHolder.w > 0) {
                    snapshotMetadataEntity = new SnapshotMetadataEntity(new SnapshotMetadataRef(dataHolder, 0));
                }
            } finally {
                // Closing in finally releases the holder even if building the entity throws; with
                // w at 0 the result is null.
                dataHolder.close();
            }
            // The entity is set directly rather than wrapped in GamesResult as in
            // GameTaskCallback, so callers receive the entity itself.
            completionSource.setResult(snapshotMetadataEntity);
            return;
        }

        TaskUtils.failWithStatus(statusCode, completionSource);
        dataHolder.close();
    }
}
