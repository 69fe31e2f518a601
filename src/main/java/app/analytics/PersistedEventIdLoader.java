/*
 * Provides two callbacks. One is a cursor mapper that reads a single Long from the next row. The
 * other is a gate callback that, when enabled, submits an ActivityLifecycleTask to a shared
 * executor.
 */
package app.analytics;

import app.fensatix.FensaTixRegistry;
import internal.AnalyticsLog;
import internal.FeatureGate;
import lifecycle.ActivityLifecycleTask;
import lifecycle.ActivityLifecycleTracker;
import persistence.EventStore;
import runtime.ExecutorHolder;
import store.CursorTag;

import android.database.Cursor;

public final class PersistedEventIdLoader implements FeatureGate.CursorMapper, EventStore.CursorMapper {
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        CursorTag cursorTag = EventStore.CURSOR_TAG;
        // Returns null when no row remains. Otherwise it reads column 0 only; for example, a row
        // holding 42 there yields Long 42.
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final void e(boolean z) {
        if (z) {
            ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.INSTANCE;
            if (!FensaTixRegistry.isShielded(ActivityLifecycleTracker.class)) {
                try {
                    try {
                        // An Exception from getting the executor or submitting the task is caught
                        // and swallowed. Other throwables are reported by the outer catch.
                        ExecutorHolder.getExecutor().execute(new ActivityLifecycleTask());
                    } catch (Exception e) {
                        AnalyticsLog analyticsLog = AnalyticsLog.INSTANCE;
                        ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
                    }
                } catch (Throwable th) {
                    FensaTixRegistry.reportCrash(ActivityLifecycleTracker.class, th);
                }
            }
        }
    }
}
