/*
 * Drives CloudMessagingService under Robolectric and checks what it leaves behind: the
 * notifications it posts, the screens their content intents open, the token it saves to the
 * account, and the reminders rescheduled through WorkManager. The init block runs for each test
 * instance before any test code. It points the properties at fresh temp paths, writes f1's video,
 * starts BackendServer, initializes Firebase on the Robolectric application and signs in. The
 * helpers read one shared NotificationManager shadow. `opened` clears the tray after each check,
 * so each later message must post the only "News" notification.
 */
package com.ixvidex.handgun.app.base

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.messaging.RemoteMessage
import com.ixvidex.handgun.app.AndroidApplication
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.Screen.texts
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val app: AndroidApplication

    init {
        // The temp file is deleted at once, so only its unused path goes into the property and
        // nothing exists there at first.
        File.createTempFile("auth", ".properties").also { it.delete(); System.setProperty("stub.auth.file", it.path) }
        // the video of the sample profile's answered feedback f1
        val storage = java.nio.file.Files.createTempDirectory("storage").toFile().also { System.setProperty("stub.storage.dir", it.path) }
        // The feedbacks folder is created before the write; the video body is 16 zero bytes.
        File(storage, "feedbacks/f1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        BackendServer.start()
        app = RuntimeEnvironment.getApplication() as AndroidApplication
        // Firebase is initialized only after the backend has been started.
        FirebaseApp.initializeApp(app)
        // signed in as the auth stand-in is, whichever user an earlier test left
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
    }

    /**
     * A getter, so each read lists what is posted at that moment rather than a snapshot.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Runs [block] off the main thread while the main looper runs. */
    private fun <T> await(block: suspend () -> T): T {
        // Polls every 5 ms and idles the main looper between polls, so a block waiting on a
        // main-thread callback can finish; `runBlocking` only unwraps the finished result or
        // rethrows its exception.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) { shadowOf(getMainLooper()).idle(); Thread.sleep(5) }
        return runBlocking { result.await() }
    }

    /** A data message as FCM delivers it. */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com")
        .setMessageId("m-${data.hashCode()}").setData(mapOf(*data) + ("localization" to """{"en":{"title":"News","body":"Have a look"}}""")).build()

    /**
     * Group summary notifications are left out, so `single()` in `opened` counts only the
     * notification for the message itself.
     */
    private val news get() = notifications.filter { it.extras.getString(Notification.EXTRA_TITLE) == "News" && it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

    /** The activity the notification titled "News" opens (the last intent of its stack). */
    private fun opened(): Intent {
        // Throws unless exactly one matching notification is present once the wait ends.
        idleUntil { news.isNotEmpty() }
        val posted = news.single()
        // Clearing the tray here is what lets the next message's notification be the single "News"
        // one.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        // The content intent can carry a stack of intents; the last one is the screen shown on
        // top.
        return shadowOf(posted.contentIntent).savedIntents.last()
    }

    @Test
    fun messagesPostNotificationsOpeningTheirScreensOnlyForAUser() {
        // One service instance handles every message in this test.
        val service = Robolectric.buildService(CloudMessagingService::class.java).create().get()

        // With type "0" and itemType "2", the expected target is DetailsActivity with model_type
        // "Drill" for item d1.
        service.onMessageReceived(message("type" to "0", "itemType" to "2", "itemId" to "d1"))
        opened().let {
            assertEquals(DetailsActivity::class.java.name, it.component!!.className)
            assertEquals("d1", it.getStringExtra("model_id"))
            assertEquals("Drill", it.getStringExtra("model_type"))
        }
        // With type "2", the expected target is FeedbackActivity with navigation type 3; a missing
        // int extra reads as 0 and would fail.
        service.onMessageReceived(message("type" to "2", "itemId" to "f1"))
        opened().let {
            assertEquals(FeedbackActivity::class.java.name, it.component!!.className)
            assertEquals(3, it.getIntExtra("feedback_navigation_type", 0))
            // the answered feedback f1 (of task t1) is in the list it opens
            val root = Robolectric.buildActivity(FeedbackActivity::class.java, it).setup().get().window.decorView
            // Waits until the list has loaded the answer text from the backend before asserting on
            // it.
            idleUntil { "Good grip; slow the trigger press." in texts(root) }
            assertTrue(texts(root).toString(), "Good grip; slow the trigger press." in texts(root))
        }
        // With type "1" and subType "0", the navigation type must be 4.
        service.onMessageReceived(message("type" to "1", "subType" to "0"))
        assertEquals(4, opened().getIntExtra("feedback_navigation_type", 0))
        // a push or item type that this version does not know is ignored
        service.onMessageReceived(message("type" to "3"))
        service.onMessageReceived(message("type" to "0", "itemType" to "4", "itemId" to "d1"))
        // Idling lets any post queued on the main looper happen before the tray is checked for
        // emptiness.
        shadowOf(getMainLooper()).idle()
        assertTrue(news.isEmpty())

        FirebaseAuth.getInstance().signOut()
        service.onMessageReceived(message("type" to "0", "itemType" to "2", "itemId" to "d1"))
        shadowOf(getMainLooper()).idle()
        // The whole tray is checked after sign-out, summaries included, so no notification of any
        // kind may appear.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aNewTokenIsSavedToTheProfile() {
        val service = Robolectric.buildService(CloudMessagingService::class.java).create().get()
        // `loginWithGoogle` suspends, so it runs through `await` while the main looper keeps
        // delivering callbacks.
        assertTrue(await { service.settingsCache.loginWithGoogle("tester@example.com") })
        // The account is looked up by the signed-in user's uid; either `!!` throws if there is no
        // user or no account.
        val account = BackendServer.account(FirebaseAuth.getInstance().currentUser!!.uid)!!

        service.onNewToken("fcm-new")
        // The token is saved asynchronously, so the test waits before asserting that it is the
        // only stored value.
        idleUntil { "fcm-new" in account.pushTokens.values }
        assertEquals(listOf("fcm-new"), account.pushTokens.values.toList())
    }

    @Test
    fun aTimeChangeReschedulesTheRemindersWhichPostThroughTheAppsWorkers() {
        // With synchronous executors, enqueued work runs on the calling thread, and the test
        // driver used below works on this instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        // `single` throws unless exactly one ENQUEUED entry exists for the unique work name.
        fun pending(name: String) = workManager.getWorkInfosForUniqueWork(name).get().single { it.state == WorkInfo.State.ENQUEUED }
        val local = (app.generatedComponent() as app.di.AppComponent).httpClient.get()
        local.saveStartActivity(com.ixvidex.handgun.app.main.MainActivity::class.java.name)
        local.setupTrialNotifications(com.ixvidex.handgun.app.main.MainActivity::class.java.name)
        // After the two calls above, the evening reminder is expected to be pending under this
        // unique name.
        val evening = pending("Rtc8PMNotificationWorker")

        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.packageName))
        shadowOf(getMainLooper()).idle()
        // A new work id after the time-change broadcast shows that the evening work was replaced,
        // not left in place.
        assertNotEquals(evening.id, pending("Rtc8PMNotificationWorker").id)

        // Marking the initial delay as met runs the trial worker at once on the synchronous
        // executor, so its notification can be read right after.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(pending("TRIAL_NOTIFICATION_WORKER").id)
        val trial = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100503)
        assertEquals(app.getString(com.ixvidex.handgun.R.string.reminder_trial_title), trial.extras.getString(Notification.EXTRA_TITLE))
    }
}
