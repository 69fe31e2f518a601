/*
 * Holds a notification id, a foreground service type and a Notification in public final fields,
 * and compares instances by all three values.
 */
package app.work;

import android.app.Notification;

/**
 * A foreground notification id, its {@link Notification} and the foreground service type.
 */
public final class ForegroundInfo {
    public final int mNotificationId;
    public final int mForegroundServiceType;
    public final Notification mNotification;

    /**
     * @param notificationId  the ID associated with {@link Notification}
     * @param notification    the foreground {@link Notification}
     * @param foregroundServiceType Associated foreground service type,
     */
    public ForegroundInfo(int notificationId, int foregroundServiceType, Notification notification) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses a getClass() comparison rather than instanceof; because the class is final, both
        // give the same answer.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForegroundInfo that = (ForegroundInfo) o;
        if (mNotificationId != that.mNotificationId) {
            return false;
        }
        if (mForegroundServiceType != that.mForegroundServiceType) {
            return false;
        }
        // Assumes a non-null notification: a null mNotification makes this line throw
        // NullPointerException, and the same holds in hashCode.
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        // Example: id 1 and type 2 give 1 * 31 + 2 = 33, then 33 * 31 = 1023 plus the
        // notification's hash.
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + mNotificationId
                + ", mForegroundServiceType=" + mForegroundServiceType
                + ", mNotification=" + mNotification
                + '}';
    }
}
