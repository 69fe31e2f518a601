/*
 * Completes a Task from a data-buffer reply. Codes 0 and 3 succeed with the holder wrapped in a
 * RefBuffer and then in a GamesResult; any other code fails the task and closes the holder.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import refs.RefBuffer;
import results.GamesResult;
import tasks.TaskUtils;

public final class BufferTaskCallback extends EmptyGamesCallbacks {
    public final TaskCompletionSource task;

    public BufferTaskCallback(TaskCompletionSource task2) {
        this.task = task2;
    }

    @Override
    public final void onDataBufferResult(DataHolder dataHolder) {
        int statusCode = dataHolder.e;
        boolean invalid = statusCode == 3;
        TaskCompletionSource completionSource = this.task;
        // For example, code 7 fails here. Code 3 falls through and succeeds, and the holder is not
        // closed on that path.
        if (statusCode != 0 && !invalid) {
            TaskUtils.failWithStatus(statusCode, completionSource);
            dataHolder.close();
            return;
        }
        completionSource.setResult(new GamesResult<>(new RefBuffer(dataHolder)));
    }
}
