/*
 * Binder stub registered under the IGamesClient descriptor; it keeps the zzfr proxy given at
 * construction.
 */
package games.callback;

import com.google.android.gms.internal.games.zzfr;

public final class GamesClientStub extends GamesBinderBase {
    public GamesClientStub(zzfr callbackProxy2) {
        super("com.google.android.gms.games.internal.IGamesClient");
        this.callbackProxy = callbackProxy2;
    }

    public final zzfr callbackProxy;
}
