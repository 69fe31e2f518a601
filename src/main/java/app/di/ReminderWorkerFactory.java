package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixvidex.handgun.data.worker.ReminderNotificationWorker;

/**
 * Builds the reminder worker from context and parameters alone; it needs no injected dependencies.
 */
public final class ReminderWorkerFactory implements c1.b_2 {

    @Override
    public final androidx.work.d_2 a(Context context, WorkerParameters workerParams) {
        return new ReminderNotificationWorker(context, workerParams);
    }
}
