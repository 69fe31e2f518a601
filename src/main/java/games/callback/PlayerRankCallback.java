/*
 * Handles a player-rank reply. The holder is wrapped in a GetCompletedLessonIdsUseCase result, the
 * first row, if there is one, is read through a ScoreRef, and the holder is closed before the
 * result is delivered.
 */
package games.callback;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.n_2;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

import leaderboards.ScoreRef;

public final class PlayerRankCallback extends ListenerCallbacks {
    public PlayerRankCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onPlayerRanks(DataHolder dataHolder) {
        GetCompletedLessonIdsUseCase result = new GetCompletedLessonIdsUseCase(dataHolder);
        Bundle bundle = dataHolder.f;
        // A null f is replaced by an empty Bundle, so bundle is never null after this point.
        if (bundle == null) {
            bundle = new Bundle();
        }
        try {
            // The reads run only when w is positive and happen inside try, so the holder is closed
            // even if one of them throws.
            if (dataHolder.w > 0) {
                ScoreRef scoreRef = new ScoreRef(dataHolder, 0);
                scoreRef.F0();
                n_2.i(scoreRef.h("display_rank"));
                n_2.i(scoreRef.h("display_score"));
                scoreRef.E0();
                scoreRef.C0();
                scoreRef.O1();
                scoreRef.X1();
                scoreRef.l2();
                Player player = scoreRef.I();
                if (player != null) {
                    new PlayerEntity(player);
                }
                scoreRef.k0();
                scoreRef.getScoreHolderIconImageUrl();
                scoreRef.getScoreHolderHiResImageUrl();
            }
        } finally {
            dataHolder.close();
        }
        deliver(result);
    }
}
