/*
 * Completes a Task with at most one game. For codes 0 and 3, the first row, if there is one, is
 * turned into a GameEntity before the holder is closed; any other code fails the task.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.GameRef;
import com.google.android.gms.tasks.TaskCompletionSource;

import results.GamesResult;
import tasks.TaskUtils;

public final class GameTaskCallback extends EmptyGamesCallbacks {
    public final TaskCompletionSource task;

    public GameTaskCallback(TaskCompletionSource task2) {
        this.task = task2;
    }

    @Override
    public final void onGameEntity(DataHolder dataHolder) {
        int i = dataHolder.e;
        TaskCompletionSource taskCompletionSource = this.task;
        if (i == 0 || i == 3) {
            GameEntity gameEntity = null;
            // The entity is built inside try, so the holder is closed even if reading the row
            // throws. When w is 0, the task succeeds with a null game.
            try {
                if (dataHolder.w > 0) {
                    gameEntity = new GameEntity(new GameRef(dataHolder, 0));
                }
            } finally {
                dataHolder.close();
            }
            taskCompletionSource.setResult(new GamesResult(gameEntity));
        } else {
            TaskUtils.failWithStatus(i, taskCompletionSource);
            dataHolder.close();
        }
    }
}
