/*
 * Wraps a call to cancel on the service's e field with the stored notification id as a Runnable,
 * so the cancel can be run later or on another thread.
 */
package app.work.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationTask implements Runnable {
    public final int notificationId;
    public final SystemForegroundService service;

    public CancelNotificationTask(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        this.service.e.cancel(this.notificationId);
    }
}
