/*
 * Robolectric tests of `DownloadContentRepository` and `DownloadContentWorker` against a
 * file-backed storage folder and a backend. Each test instance gets its own storage dir through a
 * system property. `setUp` wires a `ContentGraph`, a WorkManager that runs the worker
 * synchronously, a Wi-Fi network and a fixed amount of free space. It also starts a collector that
 * records every downloading event. `download` asks the repository for a request as the details
 * screen does. When the answer is `Success`, it waits for a finish or error event for that id.
 * `state` reports the cache state through `ValidateModelUseCase`. The tests cover a successful
 * copy, a failure that leaves nothing behind, and refusals before any work starts.
 */
package com.ixvidex.handgun.data.repository

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.datasource.AuthDataSource
import app.data.datasource.FunctionsDataSource
import app.data.datasource.UserProfileDataSource
import app.data.firebase.AuthRepository
import app.data.firebase.DownloadCallbackImpl
import app.domain.cache.CacheState
import app.domain.usecase.ContentGraph
import app.domain.usecase.ValidateModelUseCase
import app.telemetry.EventLogger
import backend.BackendServer
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.data.worker.DownloadContentWorker
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingErrorEvent
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingFinishEvent
import domain.models.DownloadResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DownloadContentRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A field initializer, so it runs for each test instance before `setUp` and the property is
     * set before the graph reads it.
     */
    private val storageDir = Files.createTempDirectory("storage").toFile().also { System.setProperty("stub.storage.dir", it.path) }
    /**
     * Events arrive on whichever thread emits them while the test thread reads them, hence a
     * thread-safe list.
     */
    private val events = CopyOnWriteArrayList<EventBus.DownloadingEvent>()
    private lateinit var collector: Job
    private lateinit var graph: ContentGraph
    private lateinit var downloads: DownloadContentRepository
    private lateinit var validate: ValidateModelUseCase

    @Before
    fun setUp() {
        graph = ContentGraph(app)
        // Ignores `workerClassName` and always builds `DownloadContentWorker` with the test's own
        // storage and lookup.
        val workers = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                DownloadContentWorker(appContext, workerParameters, graph.storage, graph.byId)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workers).build()
        )
        // the device: on Wi-Fi, 400 MB free
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Adds Wi-Fi as a transport and attaches it to the active network, so connectivity checks
        // see Wi-Fi.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // With ShadowStatFs's 4096-byte blocks, 100,000 available blocks make about 400 MB free.
        ShadowStatFs.registerStats(app.cacheDir, 100_000, 100_000, 100_000)

        // `start()` returns the base URL that Retrofit is built with.
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start()).addConverterFactory(GsonConverterFactory.create()).build()
        val auth = AuthRepository(AuthDataSource(app.packageName), UserProfileDataSource(app, retrofit), EventLogger)
        downloads = DownloadContentRepository(
            graph.local, graph.storage, DownloadCallbackImpl(FunctionsDataSource(Dispatchers.IO, EventLogger)), auth, graph.drillsInModel
        )
        validate = ValidateModelUseCase(graph.drillsInModel, graph.local)
        // Unconfined runs the collector in the emitting thread, so each event is added as it is
        // sent. `tearDown` cancels the collector.
        collector = CoroutineScope(Dispatchers.Unconfined).launch { EventBus.downloadingEvents.collect { events += it } }
    }

    @After
    fun tearDown() = collector.cancel()

    private fun putInStorage(path: String, size: Int) =
        File(storageDir, path).apply { parentFile!!.mkdirs() }.apply { writeBytes(Random.nextBytes(size)) }

    /** Starts the download as the details screen does and runs the worker to its end. */
    private fun download(id: String): DownloadResult {
        // Loaded outside the measured call so that only the request itself runs in the background.
        val model = runBlocking { graph.byId.getBaseModelById(id, false) }
        val request = CoroutineScope(Dispatchers.IO).async { downloads.getDownloadRequest(model, Activity::class.java.name) }
        // Polling with `idleUntil` keeps the main looper turning while the IO coroutine runs, so
        // main-thread work the request waits on can proceed.
        idleUntil { request.isCompleted }
        val result = runBlocking { request.await() }
        // Only `Success` enqueues work. Other results return at once without waiting for events.
        if (result == DownloadResult.Success) {
            idleUntil { events.any { it.currentId == id && (it is DownloadingFinishEvent || it is DownloadingErrorEvent) } }
        }
        return result
    }

    private fun state(id: String) = runBlocking { validate.validateModel(graph.byId.getBaseModelById(id, false)) }

    @Test
    fun aDrillsVideosAreCopiedIntoTheDrillsFolder() {
        // 1 MiB under the d1 content path. The expected copy is flat, `drills/grip.mp4`, beside
        // the cache dir.
        val video = putInStorage("drills/d1/content/grip.mp4", 1_048_576)
        assertEquals(CacheState.NotExist, state("d1"))

        assertEquals(DownloadResult.Success, download("d1"))

        assertFalse(events.any { it is DownloadingErrorEvent })
        assertArrayEquals(video.readBytes(), File(app.cacheDir.parentFile, "drills/grip.mp4").readBytes())
        assertEquals(CacheState.Exist, state("d1"))
        // everything is there already
        assertEquals(DownloadResult.EmptyList, download("d1"))
        // the settings screen shows the size and clears it
        assertEquals(1_048_576L, graph.local.getDrillsCacheSize())
        assertTrue(graph.local.clearCache())
        assertEquals(CacheState.NotExist, state("d1"))
    }

    @Test
    fun aMissingFileEndsInAnErrorAndLeavesNothing() {
        putInStorage("drills/d2/content/sights.mp4", 2_097_152)

        // The checks before the work pass, so the failure shows only as an error event and not in
        // the returned result.
        assertEquals(DownloadResult.Success, download("d2"))

        assertEquals(listOf("d2"), events.filterIsInstance<DownloadingErrorEvent>().map { it.currentId })
        assertFalse(File(app.cacheDir.parentFile, "drills/sights.mp4").exists())
        assertEquals(CacheState.NotExist, state("d2"))
    }

    @Test
    fun refusalsComeBeforeTheWork() {
        // Checked with nothing in storage for d3, before the file is written.
        assertEquals(DownloadResult.AccessDenied, download("d3")) // nothing in storage
        putInStorage("drills/d3/content/reload.mp4", 16)
        // 1,000 blocks of 4096 bytes leave about 4 MB free. This yields `LowMemory` even though
        // the file is only 16 bytes.
        ShadowStatFs.registerStats(app.cacheDir, 1_000, 1_000, 1_000)
        assertEquals(DownloadResult.LowMemory, download("d3"))
    }
}
