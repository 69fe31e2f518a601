/*
 * Completes a Task with one frozen item. Codes 0 and 3 wrap the holder in an ItemBuffer and take
 * the freeze result of its first entry; any other code fails the task and closes the holder.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import leaderboards.ItemBuffer;
import leaderboards.ItemRef;
import results.GamesResult;
import tasks.TaskUtils;

public final class SingleItemTaskCallback extends EmptyGamesCallbacks {
    public final TaskCompletionSource task;

    public SingleItemTaskCallback(TaskCompletionSource task2) {
        this.task = task2;
    }

    @Override
    public final void onSingleItem(DataHolder dataHolder) {
        int statusCode = dataHolder.e;
        boolean valid = statusCode == 3;
        TaskCompletionSource taskCompletionSource = this.task;
        if (statusCode != 0 && !valid) {
            TaskUtils.failWithStatus(statusCode, taskCompletionSource);
            dataHolder.close();
        } else {
            ItemBuffer entityBuffer = new ItemBuffer(dataHolder);
            Object freezable = null;
            // freeze is called before the buffer is released in finally, which runs even if freeze
            // throws. An empty buffer gives a successful null result.
            try {
                if (entityBuffer.getCount() > 0) {
                    freezable = ((ItemRef) entityBuffer.get(0)).freeze();
                }
            } finally {
                entityBuffer.release();
            }
            taskCompletionSource.setResult(new GamesResult(freezable));
        }
    }
}
