package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixvidex.handgun.data.worker.TrialReminderNotificationWorker;

/**
 * Builds the trial reminder worker from context and parameters alone; it needs no injected
 * dependencies.
 */
public final class TrialReminderWorkerFactory implements c1.b_2 {

    @Override
    public final androidx.work.d_2 a(Context context, WorkerParameters workerParams) {
        return new TrialReminderNotificationWorker(context, workerParams);
    }
}
