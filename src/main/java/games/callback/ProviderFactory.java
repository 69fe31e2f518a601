/*
 * zzfo subclass whose zza builds a new ProviderImpl around the stored GamesClient on every call,
 * so each caller gets its own instance.
 */
package games.callback;

import com.google.android.gms.internal.games.zzfn;
import com.google.android.gms.internal.games.zzfo;

public final class ProviderFactory extends zzfo {
    public final GamesClient delegate;

    public ProviderFactory(GamesClient gamesClient) {
        this.delegate = gamesClient;
    }

    @Override
    public final zzfn zza() {
        return new ProviderImpl(this.delegate);
    }
}
