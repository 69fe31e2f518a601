/*
 * Runs one job picked by a type code, with data and extra carrying its two arguments, which are
 * cast to the types each case expects. Case 0 works on state shared through AppEventsLogger: the
 * event queue, the flush threshold, the executor and the pending scheduled flush.
 */
package app.analytics;

import app.fensatix.FensaTixRegistry;
import concurrency.ReleasableRunnable;
import media.AudioConstants;
import playback.PlaybackStats;

import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object data;
    public final Object extra;

    public DispatchRunnable(int type, Object data, Object extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }

    // 0: queue an app event, 1: dispatch to the audio listener, otherwise run a task and release its lock
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.type;
        Object extra = this.extra;
        Object data = this.data;
        switch (kind) {
            case 0:
                AccessTokenAppId accessTokenAppId = (AccessTokenAppId) data;
                AppEvent appEvent = (AppEvent) extra;
                if (!FensaTixRegistry.isShielded(AppEventsLogger.class)) {
                    try {
                        ta.m_2.e(accessTokenAppId, "$accessTokenAppId");
                        ta.m_2.e(appEvent, "$appEvent");
                        SessionEventQueue sessionEventQueue = AppEventsLogger.eventQueue;
                        // Locking the queue makes the session lookup and the add one step against
                        // other threads using the same queue. If no session exists for the id, the
                        // event is dropped.
                        synchronized (sessionEventQueue) {
                            EventSession session = sessionEventQueue.getSession(accessTokenAppId);
                            if (session != null) {
                                session.addEvent(appEvent);
                            }
                        }
                        String tag = AppEventsConfig.LOG_TAG;
                        // Unless flushing is explicit-only, an immediate flush happens only when
                        // the count strictly exceeds the threshold. For example, with a threshold
                        // of 100, 101 queued events flush now but 100 do not.
                        if (AppEventsConfig.Companion.getFlushBehavior() != GetDrillsListUseCase.FlushBehavior.EXPLICIT_ONLY && AppEventsLogger.eventQueue.getEventCount() > AppEventsLogger.flushThreshold) {
                            AppEventsLogger.flush(FlushReason.EVENT_THRESHOLD);
                            return;
                        } else if (AppEventsLogger.scheduledFlush == null) {
                            AppEventsLogger.scheduledFlush = AppEventsLogger.executor.schedule(AppEventsLogger.flushRunnable, 15, TimeUnit.SECONDS);
                            return;
                        } else {
                            return;
                        }
                    } catch (Throwable th) {
                        // Any error in queueing or flushing is reported instead of escaping into
                        // the executor thread.
                        FensaTixRegistry.reportCrash(AppEventsLogger.class, th);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                com.google.android.exoplayer2.audio.d_2.a_2 eventDispatcher = (com.google.android.exoplayer2.audio.d_2.a_2) data;
                PlaybackStats stats = (PlaybackStats) extra;
                eventDispatcher.getClass();
                // The empty block only acquires and releases the stats monitor before the listener
                // receives them.
                synchronized (stats) {
                }
                com.google.android.exoplayer2.audio.d_2 listener = eventDispatcher.b;
                int sdkInt = AudioConstants.SDK_INT;
                listener.g(stats);
                return;
            default:
                ReleasableRunnable releasableRunnable = (ReleasableRunnable) data;
                Runnable runnable = (Runnable) extra;
                releasableRunnable.getClass();
                try {
                    runnable.run();
                } finally {
                    // The release is in finally, so the lock is freed even when the task throws;
                    // the exception still propagates afterwards.
                    releasableRunnable.lock.release();
                }
                return;
        }
    }
}
