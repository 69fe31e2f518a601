/*
 * Checks that the application, as Robolectric starts it from the manifest, wires WorkManager to
 * the graph's worker factory and that the launcher activity is built by the graph. The first test
 * builds a worker through that factory, then runs a reminder work request synchronously and looks
 * for the notification it posts. The second test opens MainActivity with nobody signed in and
 * expects it to finish and start AuthActivity.
 */
package com.ixvidex.handgun.app

import android.app.NotificationManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppComponent
import backend.BackendServer
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.auth.AuthActivity
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.data.worker.ReminderNotificationWorker
import com.ixvidex.handgun.data.worker.UploadFeedbackWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as AndroidApplication

    @Test
    fun startsFromTheManifestWithWorkManagerOnTheGraphsWorkers() {
        val configuration = app.workManagerConfiguration
        // The configuration must hand over the very factory instance the application holds.
        assertSame(app.workerFactory, configuration.workerFactory)
        // a worker with injected dependencies, which only the graph can make
        val upload = TestListenableWorkerBuilder.from(app, UploadFeedbackWorker::class.java)
            .setWorkerFactory(configuration.workerFactory).build()
        // Only the graph's factory can build this worker, so getting the right type shows the
        // factory is wired in.
        assertTrue(upload is UploadFeedbackWorker)

        // Synchronous executors run the work on the calling thread, so the work state is final as
        // soon as the enqueue result returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(configuration).setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build())
        val reminder = OneTimeWorkRequest.from(ReminderNotificationWorker::class.java)
        WorkManager.getInstance(app).enqueue(reminder).result.get()
        // Idling the main looper lets anything the worker posted there run before the state and
        // the notification are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(reminder.id).get()!!.state)
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100502))
    }

    @Test
    fun launcherStartsMainActivityInjectedByTheGraph() {
        BackendServer.start()
        // A new temp file for stub.auth.file together with signOut leaves nobody signed in, which
        // the routing below depends on.
        System.setProperty("stub.auth.file", java.io.File.createTempFile("auth", ".properties").path)
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The activity's visit counter has to be the same instance the graph holds, which shows
        // the activity was injected from the graph.
        assertSame((app.generatedComponent() as AppComponent).visitCounter.get(), activity.sceneVisitCounter)
        // its view model comes from the graph and routes the start: nobody is signed in here
        idleUntil { activity.isFinishing }
        // MainActivity finishes itself and hands over to AuthActivity, so that is the next
        // activity started.
        assertEquals(AuthActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
