/*
 * Runs a WorkManager coroutine job that downloads content described by a JSON-encoded
 * DownloadParamsModel, either a single item with its own URL list or a tree of children one or two
 * levels deep, through the storage repository. doWork parses the input and resolves titles and
 * storage paths. It then dispatches on the item type to downloadCourse, downloadLesson or
 * startDownload, and each of them passes every model through downloadSingleEducation. Byte counts
 * from the repository feed a worker-wide percent that drives a throttled foreground notification,
 * EventBus progress events and per-id preference flags. The shared lists downloadedIds and
 * notifyIds let the failure path delete partial content and let the finally block close every flag
 * still open.
 */
package com.ixvidex.handgun.data.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.ixvidex.handgun.R
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingCancelEvent
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingErrorEvent
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingFinishEvent
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingProgressEvent
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingStartEvent
import com.ixvidex.handgun.domain.exceptions.DownloadContentException
import com.ixvidex.handgun.domain.models.DownloadParamsModel
import com.google.gson.Gson
import listener.StartDownloadErrorListener
import listener.StartDownloadProgressListener
import logging.AppLogger
import types.ItemType
import app.reminder.ReminderNotifier
import domain.repository.StorageRepository as ContentRepository
import app.data.cache.CacheFiles
import app.domain.usecase.GetBaseModelByIdUseCase
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt

/**
 * The constructor takes a repository and a use case besides what WorkManager supplies, so
 * instances must come from a custom WorkerFactory rather than the default reflective one.
 */
class DownloadContentWorker(
    context: Context,
    parameters: WorkerParameters,
    private val repository: ContentRepository,
    private val getBaseModelByIdUseCase: GetBaseModelByIdUseCase
) : CoroutineWorker(context, parameters) {

    /**
     * Fully qualified name of the activity opened from the completion notification; it is read
     * from the KEY_CLASS input and resolved with Class.forName after the download.
     */
    private lateinit var className: String
    /**
     * Root model after populateParamsModel has rewritten its titles and URLs; its id and size are
     * the reference for overall progress.
     */
    internal lateinit var downloadParams: DownloadParamsModel

    /**
     * Returns failure on any exception, including cancellation, and success only after the chosen
     * branch finished and the completion notification was posted.
     */
    override suspend fun doWork(): Result {
        try {
            // Missing JSON or an empty class name goes straight to the catch block and ends as a
            // failure.
            if (!populateParamsModel(inputData)) {
                throw IllegalArgumentException()
            }
            AppLogger.log("doWork: task ${downloadParams.id} totalSizeBytes ${downloadParams.size}")
            // Uptime truncated to Int serves as the foreground notification id, and plus one as
            // the completion notification id and PendingIntent request code, so runs started at
            // different moments use different ids.
            startTime = SystemClock.uptimeMillis().toInt()

            // Per-id preference key; each tracked id is set to PREF_START_VALUE when its download
            // begins and to PREF_END_VALUE when it ends.
            val prefDownloading = "${PREF_DOWNLOADING_PROGRESS}${downloadParams.id}"

            applicationContext.saveDataToIntPref(prefDownloading, PREF_START_VALUE)
            // Registering the root id means the finally block marks it ended even when the work
            // fails.
            notifyIds.add(downloadParams.id)

            val notificationChannel = NotificationChannel(
                DOWNLOADING_CHANNEL_ID,
                applicationContext.getString(R.string.channel_downloading_name),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                enableVibration(false)
                enableLights(false)
            }
            NotificationManagerCompat.from(applicationContext)
                .createNotificationChannel(notificationChannel)
            EventBus.produceDownloadingEvent(DownloadingStartEvent(downloadParams.id))

            // Types other than Course, Lesson, Drill and Task download nothing but still reach the
            // success path.
            when (downloadParams.type) {
                ItemType.Course -> downloadCourse()
                ItemType.Lesson -> downloadLesson()
                ItemType.Drill, ItemType.Task -> startDownload()
                else -> Unit
            }
            applicationContext.saveDataToIntPref(prefDownloading, PREF_END_VALUE)
            notifyIds.remove(downloadParams.id)
            // Requests the final 100 percent notification; createForegroundInfo returns null if
            // 100 was already the last shown value, and then no update happens.
            val endGroupInfo = createForegroundInfo(
                percent = 100,
                notificationId = startTime,
                title = applicationContext.getString(R.string.notification_all_title_format),
                text = applicationContext.getString(R.string.notification_group_task_end)
            )
            endGroupInfo?.let {
                setForeground(it)
            }
        } catch (e: Exception) {
            AppLogger.error("doWork: catch Exception", e)
            // Every model whose download was started, including one that failed midway, is passed
            // to repository.deleteContent.
            downloadedIds.forEach {
                repository.deleteContent(it)
            }
            // Kotlin coroutine cancellation uses this same exception type, so stopping the work
            // produces a cancel event rather than an error event.
            if (e is CancellationException) {
                EventBus.produceDownloadingEvent(DownloadingCancelEvent(downloadParams.id))
            } else {
                EventBus.produceDownloadingEvent(
                    DownloadingErrorEvent(
                        downloadParams.id,
                        e.cause?.message
                    )
                )
            }
            return Result.failure()
        } finally {
            AppLogger.log("doWork: finally notifyListId size ${notifyIds.size}")
            // Any id still listed was started but never ended, for example after a failure; its
            // flag is forced to PREF_END_VALUE so it is not left at the start value.
            notifyIds.forEach {
                val key = PREF_DOWNLOADING_PROGRESS + it
                applicationContext.saveDataToIntPref(key, PREF_END_VALUE)
            }
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            AppLogger.log("doWork: activeNotifications size ${notificationManager.activeNotifications.size}")
            // Only the group summary is left, so remove it as well
            if (notificationManager.activeNotifications.size == 1 && notificationManager.activeNotifications.first().id == 1) {
                notificationManager.cancel(1)
            }
        }
        // Reached only on success, because the catch block returns early.
        EventBus.produceDownloadingEvent(DownloadingFinishEvent(downloadParams.id))
        val builder = ReminderNotifier.buildNotification(
            context = applicationContext,
            channelId = DOWNLOADING_CHANNEL_ID,
            title = applicationContext.getString(R.string.notification_all_title_format),
            content = applicationContext.getString(R.string.download_task_complete, downloadParams.title)
        )
        AppLogger.log("sendCompleteNotification: className $className downloadParams.id ${downloadParams.id} downloadParams.type ${downloadParams.type}")
        // Resolution happens after the try block, so an unknown class name throws out of doWork
        // instead of being handled by the catch above.
        val activityClass = Class.forName(className)
        val intent = Intent(applicationContext, activityClass).apply {
            putExtra(MODEL_ID_KEY, downloadParams.id)
            putExtra(MODEL_TYPE_KEY, downloadParams.type.name)
        }
        // The request code equals the completion notification id, so each run gets its own
        // PendingIntent.
        val pendingIntent = TaskStackBuilder.create(applicationContext)
            .addNextIntent(intent)
            .getPendingIntent(
                startTime + 1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        builder.setContentIntent(pendingIntent)
        builder.setGroup(DOWNLOADING_GROUP_NAME)
        // Reposts the group summary under id 1 before the completion notification joins the same
        // group.
        ReminderNotifier.postNotification(
            summaryTextId = R.string.notification_group_title,
            notificationId = 1,
            context = applicationContext,
            channelId = DOWNLOADING_CHANNEL_ID,
            groupId = DOWNLOADING_GROUP_NAME
        )
        NotificationManagerCompat.from(applicationContext).notify(startTime + 1, builder.build())
        return Result.success()
    }

    /**
     * Whole-job percent of downloadParams.size; every progress callback in downloadSingleEducation
     * overwrites it.
     */
    private var percent = 0
    /**
     * Bytes received across all models in this run; per-model cumulative counts are turned into
     * deltas before they are added here.
     */
    private var totalDownloadedBytes = 0L
    /**
     * Ids handed to the repository for download, in start order; they are used only to delete
     * content on failure.
     */
    private val downloadedIds = mutableListOf<String>()
    /**
     * Ids whose preference flag is at PREF_START_VALUE and has not yet been reset to
     * PREF_END_VALUE.
     */
    private val notifyIds = mutableListOf<String>()
    internal var startTime = 0
    /**
     * Last percent shown in the foreground notification, used by createForegroundInfo to skip
     * repeats.
     */
    private var lastProgress: Int = 0

    /**
     * Replaces the foreground notification with an error text at 100 percent, unless
     * createForegroundInfo declines because 100 was already shown.
     */
    internal fun showErrorNotification(title: String) {
        val errorText = applicationContext.getString(R.string.notification_error)
        createForegroundInfo(percent = 100, notificationId = startTime, title = title, text = errorText)?.let {
            setForegroundAsync(it)
        }
    }

    /**
     * Returns null when no update is due; otherwise it builds the progress notification with a
     * cancel action and reposts the group summary. Example: calls with 23 and 24 return null, 25
     * builds, a second 25 returns null, and 30 builds.
     */
    internal fun createForegroundInfo(percent: Int, notificationId: Int, title: String, text: String): ForegroundInfo? {
        // Refresh the notification only on a new multiple of 5 percent
        if (percent == lastProgress || percent % 5 != 0) {
            return null
        }
        lastProgress = percent
        val context = applicationContext
        // WorkManager's PendingIntent that cancels this work request by its id.
        val cancelPendingIntent =
            WorkManagerImpl.getInstance(context).createCancelPendingIntent(id)

        val cancelAction =
            context.getString(R.string.notification_cancel)

        AppLogger.log("createForegroundInfo: progress = $percent")

        val notification = NotificationCompat.Builder(applicationContext, DOWNLOADING_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_file_download)
            .setOngoing(true)
            .setProgress(100, percent, false)
            .setGroup(DOWNLOADING_GROUP_NAME)
            .addAction(
                android.R.drawable.ic_delete,
                cancelAction,
                cancelPendingIntent
            ).build()
        // Group summary with the fixed id 1; doWork's finally block cancels id 1 once it is the
        // only active notification left.
        val summaryNotification = NotificationCompat.Builder(applicationContext, DOWNLOADING_CHANNEL_ID)
            .setContentTitle(context.getString(R.string.notification_group_title))
            .setSmallIcon(R.drawable.ic_file_download)
            .setGroup(DOWNLOADING_GROUP_NAME)
            .setOngoing(false)
            .setAutoCancel(true)
            .setGroupSummary(true)
        NotificationManagerCompat.from(context).notify(1, summaryNotification.build())

        // Android Q and later take an explicit foreground service type, and data sync is given
        // here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(notificationId, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(notificationId, notification, 0)
        }
    }

    /**
     * Two-level layout: the first-level children each hold second-level children, and only the
     * second-level ones are downloaded. All ids of both levels go into notifyIds before any
     * download starts, and totalLesson counts the second level for the "current of total" title.
     */
    private suspend fun downloadCourse() {
        var title = applicationContext.getString(R.string.notification_course_task, downloadParams.title)
        var totalLesson = 0
        downloadParams.child.forEach { child ->
            notifyIds.add(child.id)
            child.child.forEach { l ->
                notifyIds.add(l.id)
                totalLesson++
            }
        }
        var currentLesson = 0
        // Each first-level child gets its own start and end flag and its own percent, computed
        // from its lessons' byte deltas against its own size; for example deltas of 200 and 300
        // against a size of 1000 give 20, then 50.
        downloadParams.child.forEach { course ->
            val prefDownloading = "${PREF_DOWNLOADING_PROGRESS}${course.id}"
            applicationContext.saveDataToIntPref(prefDownloading, PREF_START_VALUE)
            var lessonDownloadedBytes = 0L
            var lessonPercent = 0
            course.child.forEach { lesson ->
                currentLesson++
                downloadSingleEducation(
                    model = lesson,
                    progress = { downloadedBytes, percent ->
                        AppLogger.log("doWork: downloadedBytes $downloadedBytes percent $percent")
                        lessonDownloadedBytes += downloadedBytes
                        lessonPercent = ((lessonDownloadedBytes.toFloat() / course.size) * 100).roundToInt()
                        AppLogger.log("doWork: lessonDownloadedBytes $lessonDownloadedBytes lessonPercent $lessonPercent")
                        title = applicationContext.getString(R.string.notification_course_task_progress,
                            currentLesson, totalLesson, this.percent)
                        val text =
                            applicationContext.getString(R.string.notification_lesson_downloading, percent)
                        createForegroundInfo(this.percent, startTime, title, text)?.let {
                            setForegroundAsync(it)
                        }
                        EventBus.produceDownloadingEvent(
                            DownloadingProgressEvent(downloadParams.id, this.percent)
                        )
                        EventBus.produceDownloadingEvent(
                            DownloadingProgressEvent(course.id, lessonPercent)
                        )
                        EventBus.produceDownloadingEvent(
                            DownloadingProgressEvent(lesson.id, percent)
                        )
                        AppLogger.log("doWork: post event to ${downloadParams.id} percent ${this.percent}")
                        AppLogger.log("doWork: post event to ${course.id} percent $lessonPercent")
                        AppLogger.log("doWork: post event to ${lesson.id} percent $percent")
                    },
                    onError = {
                        showErrorNotification(title)
                    }
                )
            }
            // Reached only if all lessons of this child downloaded, since a lesson error throws
            // out of the loop.
            applicationContext.saveDataToIntPref(prefDownloading, PREF_END_VALUE)
            notifyIds.remove(course.id)
        }
    }

    /**
     * One-level layout: each child of the root is downloaded in turn, and the title shows index +
     * 1 of the child count along with the overall percent.
     */
    private suspend fun downloadLesson() {
        var title = applicationContext.getString(R.string.notification_lesson_task, downloadParams.title)

        // Registering all children up front lets the finally block close the flags of children
        // never reached after a failure.
        downloadParams.child.forEach {
            notifyIds.add(it.id)
        }

        downloadParams.child.forEachIndexed { index, model ->
            AppLogger.log("doWork: Start download new item $index id ${model.id}")
            downloadSingleEducation(
                model = model,
                progress = { _, percent ->
                    title = applicationContext.getString(R.string.notification_course_task_progress,
                        index + 1, downloadParams.child.size, this.percent)
                    val text =
                        applicationContext.getString(R.string.notification_lesson_downloading, percent)
                    createForegroundInfo(this.percent, startTime, title, text)?.let {
                        setForegroundAsync(it)
                    }
                    EventBus.produceDownloadingEvent(
                        DownloadingProgressEvent(downloadParams.id, this.percent)
                    )
                    EventBus.produceDownloadingEvent(
                        DownloadingProgressEvent(model.id, percent)
                    )
                    AppLogger.log("doWork: post event to ${downloadParams.id} percent ${this.percent}")
                    AppLogger.log("doWork: post event to ${model.id} percent $percent")
                },
                onError = {
                    showErrorNotification(title)
                }
            )
        }
    }

    /**
     * Downloads all URLs of one model into cache files and turns repository progress into overall
     * and per-model updates. Repository counts are cumulative per model, so they are converted to
     * deltas: reports of 100 and then 300 bytes add 100 and then 200 to totalDownloadedBytes, and
     * the caller's progress gets those deltas along with the repository's own percent.
     */
    private suspend fun downloadSingleEducation(
        model: DownloadParamsModel,
        progress: (downloadedBytes: Long, lessonPercent: Int) -> Unit,
        onError: ((Exception) -> Unit)
    ) {
        val urls = model.urls
        val type = model.type
        // Pairs each URL with the cache file that CacheFiles picks for it.
        val files = mutableListOf<Pair<String, File>>()
        urls.forEach { url ->
            val file = CacheFiles.getItemFile(applicationContext, url, type)
            files.add(Pair(url, file))
        }

        // doWork handles the root's flag, so only child models set their own flag here.
        if (model.id != downloadParams.id) {
            val prefDownloading = "${PREF_DOWNLOADING_PROGRESS}${model.id}"
            applicationContext.saveDataToIntPref(prefDownloading, PREF_START_VALUE)
        }
        // Added before downloading, so a partial download is also included in the cleanup on
        // failure.
        downloadedIds.add(model.id)

        var downloadError: Exception? = null
        var lastDownloadedBytes = 0L
        // Errors arrive through the callback rather than as a thrown exception; the caller's
        // handler runs at once, and the error is kept so it can be rethrown after downloadContent
        // returns.
        repository.downloadContent(
            taskId = model.id,
            entities = files,
            downloadSize = model.size,
            onProgress = { downloadedBytes, percent ->
                val diffBytes = downloadedBytes - lastDownloadedBytes
                totalDownloadedBytes += diffBytes
                this.percent = ((totalDownloadedBytes.toFloat() / downloadParams.size) * 100).roundToInt()
                AppLogger.log("onProgress: update downloadedBytes $downloadedBytes totalDownloadedBytes $totalDownloadedBytes")
                lastDownloadedBytes = downloadedBytes
                progress.invoke(diffBytes, percent)
            },
            onError = { error ->
                onError.invoke(error)
                downloadError = error
            }
        )
        // Rethrowing stops the loop in downloadCourse or downloadLesson and sends doWork into its
        // failure path.
        downloadError?.let {
            throw DownloadContentException(it.message, downloadError?.cause)
        }
        // The id leaves notifyIds only after a clean download, so a failed child is left for the
        // finally block to close.
        if (model.id != downloadParams.id) {
            val prefDownloading = "${PREF_DOWNLOADING_PROGRESS}${model.id}"
            applicationContext.saveDataToIntPref(prefDownloading, PREF_END_VALUE)
            notifyIds.remove(model.id)
        }
    }

    /**
     * Drill and Task items have no children: the root model itself is downloaded, and progress and
     * errors go to listener objects that receive this worker and the title.
     */
    private suspend fun startDownload() {
        val title = when (downloadParams.type) {
            ItemType.Drill -> applicationContext.getString(R.string.notification_drill_task, downloadParams.title)
            else -> applicationContext.getString(R.string.notification_task_task, downloadParams.title)
        }
        downloadSingleEducation(
            model = downloadParams,
            progress = StartDownloadProgressListener(this, title),
            onError = StartDownloadErrorListener(this, title)
        )
    }

    /**
     * Decodes the root model, replaces every title at each level with the one loaded by id, and
     * rewrites every relative URL into a full storage path. Returns false, leaving downloadParams
     * unset, when the JSON or the class name is missing.
     */
    private suspend fun populateParamsModel(inputData: Data): Boolean {
        val json = inputData.getString(KEY_DOWNLOAD_MODEL) ?: return false
        className = inputData.getString(KEY_CLASS) ?: ""
        if (className.isEmpty()) {
            return false
        }
        val model = Gson().fromJson(json, DownloadParamsModel::class.java)
        // The folder is chosen once from the root type and also used for all children: Task maps
        // to tasks, and every other type, Course and Lesson included, maps to drills.
        val dir = if (model.type == ItemType.Task) "tasks" else "drills"

        // Titles come from local data (withExtra = false) and overwrite those in the JSON.
        val downloadModel = getBaseModelByIdUseCase.getBaseModelById(model.id, withExtra = false)
        model.title = downloadModel.title
        // Each URL becomes storage root, folder, owning model id, content folder and then the
        // relative URL, joined by slashes.
        model.urls = model.urls.map { url ->
            "$FIREBASE_ROOT_DIR_STORAGE/$dir/${model.id}/$FB_GTCONTENT_DIR/$url"
        }
        model.child.forEach { child ->
            val childModel = getBaseModelByIdUseCase.getBaseModelById(child.id, withExtra = false)
            child.title = childModel.title
            child.urls = child.urls.map { url ->
                "$FIREBASE_ROOT_DIR_STORAGE/$dir/${child.id}/$FB_GTCONTENT_DIR/$url"
            }
            child.child.forEach { l ->
                val lessonModel = getBaseModelByIdUseCase.getBaseModelById(l.id, withExtra = false)
                l.title = lessonModel.title
                l.urls = l.urls.map { url ->
                    "$FIREBASE_ROOT_DIR_STORAGE/$dir/${l.id}/$FB_GTCONTENT_DIR/$url"
                }
            }
        }
        // Assigned only after all lookups, so a lookup that throws leaves downloadParams unset.
        downloadParams = model
        AppLogger.log("populateParamsModel: downloadParams $downloadParams")
        return true
    }

    /**
     * apply() persists asynchronously, but the in-memory preferences change at once, so readers in
     * the same process see the flag immediately.
     */
    private fun Context.saveDataToIntPref(key: String, value: Int) {
        AppLogger.log("putInt key $key value $value")
        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * KEY_CLASS and KEY_DOWNLOAD_MODEL are the input Data keys that populateParamsModel reads.
     */
    companion object {
        const val KEY_CLASS = "KEY_CLASS_NAME"
        const val KEY_DOWNLOAD_MODEL = "KEY_DOWNLOAD_MODEL"

        private const val PREF_DOWNLOADING_PROGRESS = "DOWNLOADING_CONTENT_PREFERENCE_"
        /**
         * Flag values stored under PREF_DOWNLOADING_PROGRESS plus an id when that id's download
         * starts and when it ends.
         */
        private const val PREF_START_VALUE = 1
        private const val PREF_END_VALUE = -100
        private const val DOWNLOADING_CHANNEL_ID = "DOWNLOADING_CHANNEL_ID"
        private const val DOWNLOADING_GROUP_NAME = "DRILL_DOWNLOADING_GROUP_NAME"
        private const val MODEL_ID_KEY = "model_id"
        private const val MODEL_TYPE_KEY = "model_type"
        private const val FIREBASE_ROOT_DIR_STORAGE = "gs://content-bucket.example"
        private const val FB_GTCONTENT_DIR = "content"
    }
}
