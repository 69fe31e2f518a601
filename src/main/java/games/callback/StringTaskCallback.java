/*
 * Completes a Task with the reply string when the code is 0. Any other code, including 3, fails
 * the task through TaskUtils.failWithStatus, and the string is dropped.
 */
package games.callback;

import com.google.android.gms.tasks.TaskCompletionSource;

import tasks.TaskUtils;

public final class StringTaskCallback extends EmptyGamesCallbacks {
    public final TaskCompletionSource task;

    public StringTaskCallback(TaskCompletionSource task2) {
        this.task = task2;
    }

    @Override
    public final void onStringResult(int statusCode, String str) {
        TaskCompletionSource taskCompletionSource = this.task;
        if (statusCode == 0) {
            taskCompletionSource.setResult(str);
        } else {
            TaskUtils.failWithStatus(statusCode, taskCompletionSource);
        }
    }
}
