/*
 * Client side of the games binder. Each request takes a Parcel from zza, writes the callback and
 * then its arguments, and sends it through zzc with its own transaction code: 13006 for the
 * boolean request and 7002 for the long one. The write order must match the order in which the
 * receiving side reads.
 */
package games.callback;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.games.zza;
import com.google.android.gms.internal.games.zzc;

public final class GamesServiceProxy extends zza {
    public GamesServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    public final void sendBooleanRequest(EmptyGamesCallbacks emptyGamesCallbacks, String str, boolean z) {
        Parcel parcel = zza();
        zzc.zzf(parcel, emptyGamesCallbacks);
        parcel.writeString(str);
        zzc.zzc(parcel, z);
        zzc(13006, parcel);
    }

    public final void sendLongRequest(EmptyGamesCallbacks emptyGamesCallbacks, String str, long j, String str2) {
        Parcel parcel = zza();
        zzc.zzf(parcel, emptyGamesCallbacks);
        parcel.writeString(str);
        parcel.writeLong(j);
        parcel.writeString(str2);
        zzc(7002, parcel);
    }
}
