/*
 * Wraps a call to notify on the service's e field with the stored id and notification as a
 * Runnable, so posting can be deferred or handed to another thread.
 */
package app.work.foreground;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyNotificationTask implements Runnable {
    public final int notificationId;
    public final Notification notification;
    public final SystemForegroundService service;

    public NotifyNotificationTask(SystemForegroundService systemForegroundService, int notificationId, Notification notification) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        // The id and notification were fixed at construction, so every run posts the same pair.
        this.service.e.notify(this.notificationId, this.notification);
    }
}
