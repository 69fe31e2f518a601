/*
 * A Runnable that carries unrelated background jobs, selected by action code, with the target cast
 * to the type each case expects. Code 0 closes the fragment's active recording if there is one.
 * Code 2 removes a callback. Code 3 runs a one-off overlay rebuild against a database. Code 4
 * rethrows a stored RuntimeException. Any other code writes a queue's entries to
 * SharedPreferences.
 */
package app.feedback.camera;

import H8.D_2;
import H8.L_2;
import H8.Y_2;
import H8.Z_2;
import H8.a0_2;
import H8.b0_2;

import T.W_2;

import Y8.J_2;

import a5.M_2;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class DatabaseTaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DatabaseTaskRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraFeedbackFragment this$0 = (CameraFeedbackFragment) obj;
                ya.f_2<Object>[] properties = CameraFeedbackFragment.PROPERTIES;
                ta.m_2.e(this$0, "this$0");
                W_2 recording = this$0.activeRecording;
                // Does nothing when no recording is active; the activeRecording field is not
                // cleared here in either case.
                if (recording != null) {
                    recording.close();
                    return;
                }
                return;
            case 2:
                D8.p_2 callback = (D8.p_2) obj;
                callback.remove();
                return;
            case 3:
                a0_2 schema = (a0_2) obj;
                // A one-element array is handed to Z_2 so its value can change after construction;
                // the rebuild runs only if boolArr[0] is true once the query has finished.
                Boolean[] boolArr = {Boolean.FALSE};
                final b0_2 db = schema.a;
                db.u("SELECT migration_name FROM data_migrations").c(new Z_2(boolArr));
                if (boolArr[0]) {
                    // Rebuild overlays for every user that has queued mutations
                    HashSet<String> hashSet = new HashSet<>();
                    // All distinct uids are collected and the cursor is closed before any per-user
                    // work starts. On failure the catch closes the cursor and attaches any close
                    // error to the original exception as a suppressed exception.
                    Cursor cursor = db.u("SELECT DISTINCT uid FROM mutation_queues").d();
                    try {
                        while (cursor.moveToNext()) {
                            hashSet.add(cursor.getString(0));
                        }
                    } catch (Throwable e) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e1) {
                                e.addSuppressed(e1);
                            }
                        }
                        throw e;
                    }
                    cursor.close();
                    for (String uid : hashSet) {
                        E8.g_2 user = new E8.g_2(uid);
                        final D_2 result = db.g(user, db.f(user));
                        // Union of what b() returns for each batch of this user; the HashSet drops
                        // values repeated across batches.
                        final Set hashSet2 = new HashSet<>();
                        for (J8.g_2 batch : (ArrayList<J8.g_2>) (ArrayList) ((Y_2) result).i()) {
                            hashSet2.addAll(batch.b());
                        }
                        final H8.a_2 overlayCache = db.e(user);
                        final H8.g_2 indexManager = db.f(user);
                        L_2 documentCache = db.e;
                        new H8.i_2(documentCache, result, overlayCache, indexManager).g(documentCache.e(hashSet2));
                    }
                    // The marker row is deleted only after the loop has finished for every uid, so
                    // an exception during the rebuild leaves it in place.
                    db.t("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                    return;
                }
                return;
            case 4:
                RuntimeException runtimeException = (RuntimeException) obj;
                M_2 ignored = M8.s_2.a;
                // The exception is thrown out of run() to whatever executes this Runnable; the
                // preceding read of M8.s_2.a is not used.
                throw runtimeException;
            default:
                J_2 queue = (J_2) obj;
                // Holding queue.d's monitor keeps other code that synchronizes on it from changing
                // the collection mid-write. Each entry is followed by queue.c, so entries a and b
                // with a queue.c of "," give "a,b,", trailing separator included. commit() writes
                // synchronously.
                synchronized (queue.d) {
                    SharedPreferences.Editor editor = queue.a.edit();
                    String key = queue.b;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : queue.d) {
                        builder.append(entry);
                        builder.append(queue.c);
                    }
                    editor.putString(key, builder.toString()).commit();
                }
                return;
        }
    }
}
