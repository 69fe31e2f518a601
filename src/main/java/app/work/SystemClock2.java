package app.work;

/**
 * Wraps {@link System} methods with the {@link Clock} interface.
 */
public final class SystemClock2 implements Clock {
    @Override
    public final long now() {
        // Wall-clock time, which can jump when the device clock is changed.
        return System.currentTimeMillis();
    }
}
