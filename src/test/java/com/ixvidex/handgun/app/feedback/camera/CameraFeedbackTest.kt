/*
 * Sends a recorded feedback video through the feedback screen under Robolectric, against a local
 * backend that the companion's init starts once for the class and stopBackend stops after all
 * tests. Each test instance first points the storage and camera system properties at new temp
 * paths, so every test has its own storage folder and its own random video. recordAndSend opens
 * the screen from hub(1), records, taps send and returns the activity so a test can check the
 * result. One test then expects success, one points storage at a plain file, and one leaves no
 * bought feedback. tearDown closes every open screen after each test.
 */
package com.ixvidex.handgun.app.feedback.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import android.view.View
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.AndroidApplication
import com.ixvidex.handgun.app.Screen.account
import com.ixvidex.handgun.app.Screen.click
import com.ixvidex.handgun.app.Screen.closeAll
import com.ixvidex.handgun.app.Screen.hub
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.Screen.open
import com.ixvidex.handgun.app.Screen.startBackend
import com.ixvidex.handgun.app.Screen.texts
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import kotlin.random.Random
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CameraFeedbackTest {
    companion object {
        @JvmStatic
        @AfterClass
        fun stopBackend() = BackendServer.stop()

        init {
            // The auth properties are set before startBackend because both the backend and the app
            // read them from system properties.
            System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
            System.setProperty("stub.auth.user", "tester@example.com")
            startBackend()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as AndroidApplication
    /**
     * This is set as the field initialises, before recordAndSend opens the screen, so uploads go
     * to this folder; the first test reads the stored copy back from it.
     */
    private val storageDir = Files.createTempDirectory("storage").toFile().also { System.setProperty("stub.storage.dir", it.path) }
    /**
     * 50,000 random bytes make the byte-for-byte check in the first test meaningful, since a
     * stored copy cannot match by chance.
     */
    private val video = File.createTempFile("camera", ".mp4").apply { writeBytes(Random.nextBytes(50_000)) }
        .also { System.setProperty("stub.camera.video", it.path) }

    /** Opens the record screen from the hub, records with the camera stand-in and taps send. */
    private fun recordAndSend(): FeedbackActivity {
        // The executor is replaced with SynchronousExecutor so upload work runs inline when it is
        // enqueued, and idleUntil can then see its outcome on the screen.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build()
        )
        // The permission is granted before the screen opens so the permission request is skipped;
        // the denial test leaves it out on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(FeedbackActivity::class.java, hub(1))
        val root = activity.window.decorView
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        val record = root.findViewById<View>(R.id.recordBtn)
        idleUntil { record.isEnabled }
        record.performClick()
        // The condition is never true, so the looper idles for the whole span given to idleUntil,
        // which gives the recording some length before the second click stops it.
        idleUntil(300) { false }
        record.performClick()
        // The upload button is looked up again on every check because it is only shown once
        // recording has stopped.
        idleUntil { root.findViewById<View>(R.id.uploadBtn).isShown }
        root.findViewById<View>(R.id.uploadBtn).performClick()
        return activity
    }

    @After
    fun tearDown() = closeAll()

    @Test
    fun aRecordedVideoIsSentAndTheSuccessScreenCountsIt() {
        // Bought is set two above the feedbacks already sent, so the backend accepts this one
        // more.
        account().feedbackBought = account().feedbacks.size + 2
        val activity = recordAndSend()
        val root = activity.window.decorView
        // This is the count text as the success screen formats it for one feedback.
        val counted = activity.getString(R.string.your_feedbacks_all_count, "1")
        idleUntil { counted in texts(root) }
        assertTrue(texts(root).toString(), counted in texts(root))
        // The newest feedback on the account is the one just sent, and its url is a path inside
        // storageDir.
        val sent = account().feedbacks.last()
        assertEquals("t1", sent.itemId)
        assertArrayEquals(video.readBytes(), File(storageDir, sent.url).readBytes())
        click(root, "My feedbacks")
        idleUntil { "Five at seven" in texts(root) }
        click(root, "Five at seven")
        // Two "In review" labels are expected on the opened item after the send.
        idleUntil { texts(root).count { it == "In review" } == 2 }
        assertEquals(texts(root).toString(), 2, texts(root).count { it == "In review" })
    }

    @Test
    fun aFailingUploadShowsTheError() {
        account().feedbackBought = account().feedbacks.size + 2
        // The feedback count is read before the send, so the test can show that a failed upload
        // adds nothing.
        val sent = account().feedbacks.size
        // storage that cannot take the file: its folder is a plain file
        System.setProperty("stub.storage.dir", File.createTempFile("storage", "").path)
        val activity = recordAndSend()
        val root = activity.window.decorView
        val error = activity.getString(R.string.error_uploading)
        idleUntil { error in texts(root) }
        assertTrue(texts(root).toString(), error in texts(root))
        assertEquals(sent, account().feedbacks.size)
    }

    @Test
    fun aFeedbackTheBackendRefusesShowsTheErrorAndNoSuccess() {
        // Bought equals the count already sent, so no feedback is left and the backend refuses the
        // new one.
        account().feedbackBought = account().feedbacks.size
        val activity = recordAndSend()
        val root = activity.window.decorView
        val error = activity.getString(R.string.error_uploading)
        idleUntil { error in texts(root) }
        assertTrue(texts(root).toString(), error in texts(root))
        // Formatting the count string with "" gives its fixed prefix, which matches the success
        // text for any count.
        assertTrue(texts(root).toString(), texts(root).none { it.startsWith(activity.getString(R.string.your_feedbacks_all_count, "")) })
    }

    @Test
    fun aDeniedCameraShowsTheSettingsDialog() {
        // CAMERA is not granted here, so the screen asks for it and the request can be answered
        // below.
        val activity = open(FeedbackActivity::class.java, hub(1))
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        val request = shadowOf(activity).lastRequestedPermission
        // The request the activity made is answered with a denial for its own request code and
        // permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).toString(), activity.getString(R.string.mandatory_permission_title) in texts(dialog.window!!.decorView))
    }
}
