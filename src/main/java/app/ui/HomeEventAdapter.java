/*
 * Adapter whose one constructor argument is cast to a different type by each of its three
 * callbacks. apply encodes a session event to bytes and writes a debug log line, c forwards a
 * carousel bind to the home controller together with the models holder, and invoke passes a
 * playback state's active flag to a player listener. Only the callback that matches the object
 * given at construction can run without a ClassCastException.
 */
package app.ui;

import domain.models.ModelsHolderDomainModel;

import transforms.DownloadContinuation;

import playback.PlaybackState;

import android.util.Log;

import com.airbnb.epoxy.H_2;
import com.airbnb.epoxy.v_2;
import com.ixvidex.handgun.app.base.recyclerview.CustomCarousel;
import com.ixvidex.handgun.app.home.HomeRecyclerController;
import com.google.android.exoplayer2.w_2;

import sessions.SessionEvent;
import sessions.SessionEventCodec;
import sessions.SessionEventLogger;

import text.TextCharsets;

import carousel.CarouselModel;

import listeners.ListenerRegistry;

public final class HomeEventAdapter implements H_2, ListenerRegistry.TaskCallback, DownloadContinuation {
    public final Object target;

    public HomeEventAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object object) {
        SessionEventLogger logger = (SessionEventLogger) this.target;
        SessionEvent event = (SessionEvent) object;
        String encoded = SessionEventCodec.ENCODER.encode(event);
        Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
        // The bytes use the shared default charset from TextCharsets, so whoever reads them needs
        // that same charset.
        byte[] bytes = encoded.getBytes(TextCharsets.DEFAULT);
        return bytes;
    }

    @Override
    public final void c(v_2 model, Object view, int position) {
        HomeRecyclerController.onCarouselBound((ModelsHolderDomainModel) this.target, (CarouselModel) model, (CustomCarousel) view, position);
    }

    @Override
    public final void invoke(Object object) {
        PlaybackState state = (PlaybackState) this.target;
        w_2.c_2 listener = (w_2.c_2) object;
        int playerConstant = com.google.android.exoplayer2.k_2.k0;
        boolean active = state.active;
        listener.C(state.active);
    }
}
