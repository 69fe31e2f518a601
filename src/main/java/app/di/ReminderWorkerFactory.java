/*
 * Gives WorkManager, through the Hilt assisted-factory interface, a new ReminderNotificationWorker
 * per request, built from only the Context and WorkerParameters.
 */
package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import com.ixvidex.handgun.data.worker.ReminderNotificationWorker;

public final class ReminderWorkerFactory implements WorkerAssistedFactory {

    @Override
    public final androidx.work.ListenableWorker create(Context context, WorkerParameters workerParams) {
        return new ReminderNotificationWorker(context, workerParams);
    }
}
