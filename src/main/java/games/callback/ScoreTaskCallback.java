/*
 * Completes a Task from a player-rank reply with at most one ScoreEntity. Code 10003 hands the
 * task to GamesClient.resolveFriendsRequest, codes 0 and 3 turn the first row into a ScoreEntity,
 * and any other code fails the task. Every path closes the holder.
 */
package games.callback;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import leaderboards.ScoreEntity;
import leaderboards.ScoreRef;
import results.GamesResult;
import tasks.TaskUtils;

public final class ScoreTaskCallback extends EmptyGamesCallbacks {
    public final GamesClient owner;
    public final TaskCompletionSource task;

    public ScoreTaskCallback(GamesClient gamesClient, TaskCompletionSource task2) {
        this.owner = gamesClient;
        this.task = task2;
    }

    @Override
    public final void onPlayerRanks(DataHolder dataHolder) {
        ScoreEntity entity;
        int i = dataHolder.e;
        boolean valid = i == 3;
        TaskCompletionSource taskCompletionSource = this.task;
        // 10003 is checked first, so it never reaches the generic failure path; the owner client
        // is needed only here.
        if (i == 10003) {
            GamesClient.resolveFriendsRequest(this.owner, taskCompletionSource);
            dataHolder.close();
            return;
        }
        if (i == 0 || valid) {
            Bundle bundle = dataHolder.f;
            if (bundle == null) {
                bundle = new Bundle();
            }
            try {
                // When w is 0, the task still succeeds, with a null entity.
                if (dataHolder.w > 0) {
                    entity = new ScoreEntity(new ScoreRef(dataHolder, 0));
                } else {
                    entity = null;
                }
            } finally {
                dataHolder.close();
            }
            taskCompletionSource.setResult(new GamesResult(entity));
        } else {
            TaskUtils.failWithStatus(i, taskCompletionSource);
            dataHolder.close();
        }
    }
}
