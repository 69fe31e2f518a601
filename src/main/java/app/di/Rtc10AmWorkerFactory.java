/*
 * Gives WorkManager, through the Hilt assisted-factory interface, a new Rtc10AMNotificationWorker
 * per request, built from only the Context and WorkerParameters.
 */
package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import com.ixvidex.handgun.data.worker.Rtc10AMNotificationWorker;

public final class Rtc10AmWorkerFactory implements WorkerAssistedFactory {

    @Override
    public final androidx.work.ListenableWorker create(Context context, WorkerParameters workerParams) {
        return new Rtc10AMNotificationWorker(context, workerParams);
    }
}
