/*
 * Checks that saving the start activity schedules the push reminders as unique WorkManager work,
 * using a synchronous test WorkManager. A reminder run through the test driver posts its
 * notification, and a daily reminder replaces itself with a new request for the next run. With the
 * PUSH_NOTIFICATION_ENABLE preference set to false, nothing is scheduled.
 */
package app.data.firebase

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.datasource.PushScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var workManager: WorkManager
    private lateinit var local: DownloadCacheRepository

    @Before
    fun setUp() {
        // SynchronousExecutor runs work on the calling thread, so a worker has finished by the
        // time the driver call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        workManager = WorkManager.getInstance(app)
        local = DownloadCacheRepository(PushScheduler(app))
    }

    private fun works(name: String) = workManager.getWorkInfosForUniqueWork(name).get()
    /**
     * single fails the test unless exactly one request of that unique name is enqueued.
     */
    private fun pending(name: String) = works(name).single { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun enablingPushSchedulesTheRemindersAndTheyPost() {
        local.saveStartActivity(Activity::class.java.name)
        val morning = pending("Rtc10AMNotificationWorker")
        pending("Rtc8PMNotificationWorker")
        val reminder = pending("REMINDER_NOTIFICATION_WORKER")

        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        driver.setAllConstraintsMet(reminder.id)
        driver.setInitialDelayMet(reminder.id)
        // The reminder's notification is looked up by its fixed id in the shadow
        // NotificationManager.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100502)
        assertEquals("We miss you", posted.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(posted.contentIntent)

        // a daily reminder books the next day when it runs
        driver.setInitialDelayMet(morning.id)
        // A new id shows that the running worker enqueued a fresh request under the same name.
        assertNotEquals(morning.id, pending("Rtc10AMNotificationWorker").id)
    }

    @Test
    fun nothingIsScheduledWhilePushIsOff() {
        // commit writes synchronously, so the preference is in place before scheduling is
        // attempted.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PUSH_NOTIFICATION_ENABLE", false).commit()
        local.saveStartActivity(Activity::class.java.name)
        assertTrue(works("Rtc10AMNotificationWorker").isEmpty() && works("REMINDER_NOTIFICATION_WORKER").isEmpty())
    }
}
