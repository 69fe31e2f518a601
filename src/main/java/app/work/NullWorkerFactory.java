/*
 * A WorkerFactory whose createWorker ignores its context, class name and parameters and always
 * returns null.
 */
package app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class NullWorkerFactory extends WorkerFactory {

    @Override
    public final androidx.work.d_2 createWorker(
            Context appContext,
            String workerClassName,
            WorkerParameters workerParameters) {
        return null;
    }
}
