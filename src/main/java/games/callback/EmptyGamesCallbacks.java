/*
 * Supplies a callback receiver whose every override ignores its arguments and returns at once. It
 * can be handed to any call that needs a games callback object when nothing should happen with the
 * result. All behaviour beyond these no-op handlers comes from GamesCallbackStub. The only work
 * done here is passing the interface descriptor string to it at construction.
 */
package games.callback;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.video.VideoCapabilities;

public class EmptyGamesCallbacks extends GamesCallbackStub {
    public EmptyGamesCallbacks() {
        // A fixed descriptor string is handed to the stub base and no per-instance state exists,
        // so one instance behaves exactly like any other.
        super("com.google.android.gms.games.internal.IGamesCallbacks");
    }

    @Override
    public void onDataLoaded(DataHolder dataHolder) {

    }

    @Override
    public void onDataReceived(DataHolder dataHolder) {

    }

    @Override
    public void onStringResult(int statusCode, String externalInvitationId) {

    }

    @Override
    public void onDataUpdated(DataHolder holder) {

    }

    /**
     * All five arguments, including the three Contents values, are dropped and nothing is stored,
     * so a caller that needs this result must supply a different callback.
     */
    @Override
    public void onContentsResult(DataHolder dataHolder, String value, Contents contents, Contents contents2, Contents contents3) {

    }

    @Override
    public void onDataChanged(DataHolder dataHolder) {

    }

    @Override
    public void onVideoCapabilitiesLoaded(int statusCode, VideoCapabilities videoCapabilities) {

    }

    @Override
    public void onDataAvailable(DataHolder dataHolder) {

    }

    @Override
    public void onDataPairLoaded(DataHolder dataHolder, DataHolder dataHolder2) {

    }

    @Override
    public void onBooleanResult(int statusCode, boolean flag) {

    }

    @Override
    public void onContentsLoaded(DataHolder dataHolder, Contents contents) {

    }

    @Override
    public void onStringReceived(int statusCode, String roomId) {

    }

    @Override
    public void onDataRefreshed(DataHolder dataHolder) {

    }

    @Override
    public void onBundleResult(int statusCode, Bundle bundle) {

    }

    @Override
    public void onDataFetched(DataHolder dataHolder) {

    }

    @Override
    public void onDataResult(DataHolder dataHolder) {

    }

    @Override
    public void onDataReady(DataHolder dataHolder) {

    }

    @Override
    public void onDataSynced(DataHolder dataHolder) {

    }

    @Override
    public void onDataReturned(DataHolder dataHolder) {

    }

    @Override
    public void onStatusResult(int statusCode) {

    }

    @Override
    public void onCompleted() {

    }
}
