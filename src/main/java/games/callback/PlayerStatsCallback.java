/*
 * Handles a player-stats reply. A PlayerStatsResult is made from the holder, the first row is read
 * into a PlayerStatsEntity when w is positive, and the holder is closed in finally before the
 * result is delivered.
 */
package games.callback;

import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.stats.PlayerStatsEntity;
import com.google.android.gms.games.stats.zzb;

public final class PlayerStatsCallback extends ListenerCallbacks {
    public PlayerStatsCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onPlayerStats(DataHolder dataHolder) {
        PlayerStatsResult result = new PlayerStatsResult(dataHolder);
        try {
            if (dataHolder.w > 0) {
                new PlayerStatsEntity(new zzb(dataHolder, 0));
            }
        } finally {
            dataHolder.close();
        }
        deliver(result);
    }
}
