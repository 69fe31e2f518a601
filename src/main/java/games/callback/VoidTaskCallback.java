/*
 * Completes a Task with no value. Code 0 and code 3003 both count as success and set a null
 * result, while any other code fails the task; the string argument is not read.
 */
package games.callback;

import com.google.android.gms.tasks.TaskCompletionSource;

import tasks.TaskUtils;

public final class VoidTaskCallback extends EmptyGamesCallbacks {
    public final TaskCompletionSource task;

    public VoidTaskCallback(TaskCompletionSource task2) {
        this.task = task2;
    }

    @Override
    public final void onVoidResult(int statusCode, String subscriptions) {
        TaskCompletionSource taskCompletionSource = this.task;
        if (statusCode == 0 || statusCode == 3003) {
            taskCompletionSource.setResult(null);
        } else {
            TaskUtils.failWithStatus(statusCode, taskCompletionSource);
        }
    }
}
