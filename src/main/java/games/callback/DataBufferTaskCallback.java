/*
 * Completes a Task from a loaded buffer. When e is 0 or 3, the holder is wrapped in an
 * EntityBuffer and set as the result; otherwise the task fails with that code.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import entities.EntityBuffer;
import results.GamesResult;
import tasks.TaskUtils;

public final class DataBufferTaskCallback extends EmptyGamesCallbacks {
    public final TaskCompletionSource task;

    public DataBufferTaskCallback(TaskCompletionSource task2) {
        this.task = task2;
    }

    @Override
    public final void onBufferLoaded(DataHolder dataHolder) {
        int i = dataHolder.e;
        TaskCompletionSource taskCompletionSource = this.task;
        if (i == 0 || i == 3) {
            taskCompletionSource.setResult(new GamesResult(new EntityBuffer(dataHolder)));
            return;
        }
        // The holder is closed only on this path; on success it stays open inside the
        // EntityBuffer.
        TaskUtils.failWithStatus(i, taskCompletionSource);
        dataHolder.close();
    }
}
