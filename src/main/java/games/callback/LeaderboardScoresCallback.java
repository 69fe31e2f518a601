/*
 * Reads a leaderboard-scores reply. A LeaderboardScoresResult is made from the holder. Then, for
 * each row where Q2 is true for the hasResult column, a ScoreData is built and put in a
 * SparseArray under its timeSpan value. The holder is closed before the result is delivered.
 */
package games.callback;

import android.util.SparseArray;

import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.n_2;

import leaderboards.LeaderboardScore;

public final class LeaderboardScoresCallback extends ListenerCallbacks {
    public LeaderboardScoresCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onLeaderboardScores(DataHolder dataHolder) {
        LeaderboardScoresResult result = new LeaderboardScoresResult(dataHolder);
        // Closing in finally releases the holder even if a row read throws, and deliver runs only
        // after the holder is closed.
        try {
            SparseArray scores = new SparseArray();
            int rowCount = dataHolder.w;
            n_2.b(rowCount == 3);
            for (int row = 0; row < rowCount; row += 1) {
                // j is the value U2 gives for this row, and it is passed together with the row to
                // every column read below.
                int j = dataHolder.U2(row);
                if (row == 0) {
                    dataHolder.T2(0, j, "leaderboardId");
                    dataHolder.T2(0, j, "playerId");
                    row = 0;
                }
                if (dataHolder.Q2(row, j, "hasResult")) {
                    LeaderboardScore.ScoreData scoreData = new LeaderboardScore.ScoreData(
                            dataHolder.S2(row, j, "rawScore"),
                            dataHolder.T2(row, j, "formattedScore"),
                            dataHolder.T2(row, j, "scoreTag"),
                            dataHolder.Q2(row, j, "newBest")
                    );
                    int k = dataHolder.R2(row, j, "timeSpan");
                    // If a later row has the same timeSpan key, SparseArray.put replaces the
                    // earlier entry.
                    scores.put(k, scoreData);
                }
            }
        } finally {
            dataHolder.close();
        }
        deliver(result);
    }
}
