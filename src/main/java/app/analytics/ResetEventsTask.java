/*
 * Persists the current shared event queue through FetchModelUseCase, then installs a new
 * SessionEventQueue in its place. Errors are reported.
 */
package app.analytics;

import app.fensatix.FensaTixRegistry;

public final class ResetEventsTask implements Runnable {
    @Override
    public final void run() {
        if (!FensaTixRegistry.isShielded(AppEventsLogger.class)) {
            try {
                int version = FetchModelUseCase.VERSION;
                FetchModelUseCase.persist(AppEventsLogger.eventQueue);
                // Replacing only after persisting means that a failed persist leaves the old queue
                // in place.
                AppEventsLogger.eventQueue = new SessionEventQueue(0);
            } catch (Throwable th) {
                FensaTixRegistry.reportCrash(AppEventsLogger.class, th);
            }
        }
    }
}
