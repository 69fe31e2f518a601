/*
 * Turns a video-capabilities reply into a VideoStatusResult built from its status code alone, with
 * null message and resolution, and delivers it to the listener.
 */
package games.callback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.games.video.VideoCapabilities;

public final class VideoCapabilitiesCallback extends ListenerCallbacks {
    public VideoCapabilitiesCallback(e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onVideoCapabilities(int statusCode, VideoCapabilities videoCapabilities) {
        deliver(new VideoStatusResult(new Status(statusCode, null, null, null)));
    }
}
