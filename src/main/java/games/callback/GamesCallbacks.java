/*
 * Binder-facing set of reply methods that the callback classes here override; each reply arrives
 * as a call to one of them. Most carry DataHolder rows. Others carry a status code with a bundle,
 * boolean, string or VideoCapabilities, and onDisconnected takes no arguments. Because it extends
 * IInterface, an implementer must also provide asBinder.
 */
package games.callback;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.video.VideoCapabilities;

public interface GamesCallbacks extends IInterface {
    void onBundleResult(int i, Bundle bundle);

    void onBooleanResult(int i, boolean z);

    void onStringResult(int i, String str);

    void onGameEntity(DataHolder dataHolder);

    void onGamesBuffer(DataHolder dataHolder);

    void onPlayerBuffer(DataHolder dataHolder);

    void onDataBufferResult(DataHolder dataHolder);

    void onDataBuffers(DataHolder dataHolder, DataHolder dataHolder2);

    void onBufferLoaded(DataHolder dataHolder);

    void onSnapshotMetadata(DataHolder dataHolder);

    void onSnapshotContents(DataHolder dataHolder, String str, Contents contents, Contents contents2, Contents contents3);

    void onLeaderboardScores(DataHolder dataHolder);

    void onPlayerRanks(DataHolder dataHolder);

    void onSingleItem(DataHolder dataHolder);

    void onVoidResult(int i, String str);

    void onPlayerStats(DataHolder dataHolder);

    void onVideoCapabilities(int i, VideoCapabilities videoCapabilities);

    void onDisconnected();

    void onErrorCode(int i);

    void onGameLoaded(DataHolder dataHolder);

    void onContentsLoaded(DataHolder dataHolder, Contents contents);
}
