/*
 * Timer callback that clears the pending-flush marker and then, unless flushing is explicit-only,
 * flushes queued events with reason TIMER. Any errors are reported.
 */
package app.analytics;

import app.fensatix.FensaTixRegistry;

public final class FlushTimerTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        if (!FensaTixRegistry.isShielded(AppEventsLogger.class)) {
            try {
                // Cleared first so that later events can schedule a new flush even if this flush
                // fails.
                AppEventsLogger.scheduledFlush = null;
                String tag = AppEventsConfig.LOG_TAG;
                if (AppEventsConfig.Companion.getFlushBehavior() != GetDrillsListUseCase.FlushBehavior.EXPLICIT_ONLY) {
                    AppEventsLogger.flush(FlushReason.TIMER);
                }
            } catch (Throwable th) {
                FensaTixRegistry.reportCrash(AppEventsLogger.class, th);
            }
        }
    }
}
