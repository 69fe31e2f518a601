/*
 * Acts as three separate callbacks. One is a cursor mapper that reports whether a query returned
 * any rows. One is a task continuation that unwraps a token result. One is a gate callback that,
 * when enabled, switches on RestrictiveRules and loads its rules.
 */
package app.analytics;

import android.database.Cursor;
import app.analytics2.RestrictiveRules;
import app.fensatix.FensaTixRegistry;
import auth.TokenResult;
import internal.FeatureGate;
import persistence.EventStore;
import store.CursorTag;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

public final class AccessTokenFetcher implements FeatureGate.CursorMapper, Continuation, EventStore.CursorMapper {
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        CursorTag cursorTag = EventStore.CURSOR_TAG;
        int count = cursor.getCount();
        // Yields Boolean true for one or more rows and false for an empty cursor, without moving
        // the cursor.
        return count > 0;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        String str;
        if (task.isSuccessful()) {
            str = ((TokenResult) task.getResult()).token;
        } else if (!(task.getException() instanceof FirebaseNoSignedInUserException)) {
            throw task.getException();
        } else {
            str = null;
        }
        return str;
    }

    @Override
    public final void e(boolean z) {
        if (z) {
            RestrictiveRules restrictiveRules = RestrictiveRules.INSTANCE;
            if (!FensaTixRegistry.isShielded(RestrictiveRules.class)) {
                try {
                    // The flag is set before loading, so it stays true even if loadRules throws.
                    // The throwable is then reported instead of propagating.
                    RestrictiveRules.enabled = true;
                    RestrictiveRules.INSTANCE.loadRules();
                } catch (Throwable th) {
                    FensaTixRegistry.reportCrash(RestrictiveRules.class, th);
                }
            }
        }
    }
}
