/*
 * Robolectric test of `UploadFeedbackWorker`: a recorded video is uploaded to a storage folder and
 * then sent to the backend as feedback. A purchase of "feedback_1" is first verified for the
 * token's account through `PurchaseApi`, with the backend told to accept only that product. The
 * worker is built from the same auth, REST and local dependencies the test holds. The test then
 * starts the upload through `sendVideo`, records uploading events until progress reaches 100, and
 * checks the progress values, the stored bytes, the feedback record and the stored flag.
 */
package com.ixvidex.handgun.data.worker

import android.content.Context
import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.api.PurchaseApi
import app.data.datasource.AuthDataSource
import app.data.datasource.RestDataSource
import app.data.datasource.UserProfileDataSource
import app.data.firebase.AuthRepository
import app.data.firebase.RestRepository
import app.domain.usecase.ContentGraph
import app.telemetry.EventLogger
import app.telemetry.ScopeHolder
import backend.BackendServer
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.data.api.entity.PurchaseRequest
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.eventbus.EventBus.UploadingProgressEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class UploadFeedbackWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in the field initializer, so the storage path is in place before the graph and worker
     * are created.
     */
    private val storageDir = Files.createTempDirectory("storage").toFile().also { System.setProperty("stub.storage.dir", it.path) }

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun aRecordedVideoIsUploadedAndSentAsFeedback() {
        val graph = ContentGraph(app)
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start()).addConverterFactory(GsonConverterFactory.create()).build()
        val authData = AuthDataSource(app.packageName)
        // The same token is later stripped of "Bearer " to look up the account on the server.
        val token = runBlocking { authData.getAuthTokenRest() }
        // Accepts only the product id "feedback_1" and ignores the other arguments.
        BackendServer.purchaseVerifier = backend.PurchaseVerifier { _, productId, _ -> productId == "feedback_1" }
        runBlocking { retrofit.create(PurchaseApi::class.java).verify(token, PurchaseRequest("p-1", "feedback_1", 1)) }
        val auth = AuthRepository(authData, UserProfileDataSource(app, retrofit), EventLogger)
        val rest = RestRepository(RestDataSource(Dispatchers.IO, retrofit), authData, ScopeHolder())
        // Returns `UploadFeedbackWorker` for any class name, sharing the graph's storage and local
        // repository with the test.
        val workers = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                UploadFeedbackWorker(appContext, workerParameters, graph.storage, auth, rest, graph.local)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workers).build()
        )
        val events = CopyOnWriteArrayList<EventBus.UploadingEvent>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { EventBus.uploadingEvents.collect { events += it } }
        // 300,000 random bytes in the feedbacks folder beside the cache dir.
        val video = File(app.cacheDir.parentFile, "feedbacks/v1.mp4").apply { parentFile!!.mkdirs(); writeBytes(Random.nextBytes(300_000)) }

        graph.local.sendVideo("d1", Uri.fromFile(video).toString())
        // Stops on 100 or on any other event type. Any event other than progress then makes the
        // cast below throw, so such an event fails the test.
        idleUntil { events.any { it !is UploadingProgressEvent || it.currentProgress == 100 } }
        collector.cancel()

        val progress = events.map { (it as UploadingProgressEvent).currentProgress }
        assertEquals(100, progress.last())
        // Every value before the last stays at or below 99 and reaches 99, so 100 is reported only
        // once, at the end.
        assertEquals(99, progress.dropLast(1).max())
        assertArrayEquals(video.readBytes(), File(storageDir, "feedbacks/tester@example.com/v1.mp4").readBytes())
        // `single()` throws unless exactly one feedback was recorded for the account.
        val sent = BackendServer.account(token.removePrefix("Bearer "))!!.feedbacks.single()
        // The sent URL is the storage-relative path the bytes were checked at above, and the
        // locale is "en".
        assertEquals(listOf("d1", "en", "feedbacks/tester@example.com/v1.mp4"), listOf(sent.itemId, sent.locale, sent.url))
        // The default of true means a missing key fails too, so the flag must have been written as
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("FEEDBACK_UPLOADING_STARTED", true))
    }
}
