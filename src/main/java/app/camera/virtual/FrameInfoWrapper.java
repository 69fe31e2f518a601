/*
 * Presents frame metadata as a FrameInfo that forwards to an optional delegate, and falls back to
 * a supplied timestamp and UNKNOWN states when the delegate is null. The timebase always comes
 * from the wrapper's own field, even when a delegate is present.
 */
package app.camera.virtual;

import cameracore.ExposureState;
import cameracore.FlashState;
import cameracore.FocusState;
import cameracore.FrameInfo;
import cameracore.Timebase;
import cameracore.WhiteBalanceState;

public final class FrameInfoWrapper implements FrameInfo {

    public final FrameInfo delegate;

    public final Timebase timebase;
    /**
     * A value of -1 marks that no fallback exists. Any other value, including 0, is returned when
     * the delegate is null.
     */
    public final long fallbackTimestamp;

    public FrameInfoWrapper(FrameInfo delegate, Timebase timebase, long fallbackTimestamp) {
        this.delegate = delegate;

        this.timebase = timebase;
        this.fallbackTimestamp = fallbackTimestamp;
    }

    @Override
    public final Timebase getTimebase() {
        return timebase;
    }

    @Override
    public final long getTimestamp() {
        // The delegate's timestamp wins even when a fallback was given. With no delegate and a
        // fallback of -1, the call throws instead of returning a sentinel.
        if (delegate != null) {
            return delegate.getTimestamp();
        } else if (fallbackTimestamp != -1) {
            return fallbackTimestamp;
        }

        throw new IllegalStateException("No timestamp is available.");
    }

    @Override
    public final FocusState getFocusState() {
        // Without a delegate, each state getter reports UNKNOWN instead of failing, unlike
        // getTimestamp.
        if (delegate != null) {
            return delegate.getFocusState();
        }
        return FocusState.UNKNOWN;
    }

    @Override
    public final ExposureState getExposureState() {
        if (delegate != null) {
            return delegate.getExposureState();
        }
        return ExposureState.UNKNOWN;
    }

    @Override
    public final WhiteBalanceState getWhiteBalanceState() {
        if (delegate != null) {
            return delegate.getWhiteBalanceState();
        }
        return WhiteBalanceState.UNKNOWN;
    }

    @Override
    public final FlashState getFlashState() {
        if (delegate != null) {
            return delegate.getFlashState();
        }
        return FlashState.UNKNOWN;
    }

}
