/*
 * Keeps download, upload and reminder state for the app and answers questions about cached files,
 * storage and connectivity. Download progress travels through preference keys named
 * DOWNLOADING_CONTENT_PREFERENCE_ plus an id: saveDownloadModel writes 0 before it enqueues the
 * worker, validateModels turns 0 into Waiting and 1 into Downloading, and clearCache sets every
 * such key to -100. Feedback uploads and content downloads run as WorkManager jobs, and isRunning
 * and cancelDownloadContent find them by tag. The RTC_WAKEUP_SCHEDULED flag is shared by
 * saveStartActivity, reschedulePushNotifications and cancelPushNotifications, so the fixed-time
 * notification workers are scheduled once until the flag is cleared.
 */
package app.data.firebase

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.StatFs
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.data.cache.CacheFiles
import app.data.datasource.PushScheduler
import app.domain.cache.CacheState
import domain.types.ContentType
import repository.LocalRepository
import domain.models.ProgressInfoDomainModel
import types.ItemType
import app.language.Language
import logging.AppLogger
import app.reminder.AppPreferences
import app.telemetry.EventLogger
import com.ixvidex.handgun.data.worker.DownloadContentWorker
import com.ixvidex.handgun.data.worker.ReminderNotificationWorker
import com.ixvidex.handgun.data.worker.Rtc10AMNotificationWorker
import com.ixvidex.handgun.data.worker.Rtc8PMNotificationWorker
import com.ixvidex.handgun.data.worker.TrialReminderNotificationWorker
import com.ixvidex.handgun.data.worker.UploadFeedbackWorker
import com.ixvidex.handgun.domain.models.DownloadParamsModel
import com.google.gson.Gson
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements LocalRepository over three stores: the in-memory map exposed as dataSource.cache, the
 * default shared preferences, and WorkManager jobs identified by unique names or tags.
 */
class DownloadCacheRepository(
    val dataSource: PushScheduler
) : LocalRepository {

    override fun getDrillsCacheSize(): Long {
        val context = dataSource.context
        val type = ItemType.Course
        // Because type is fixed to Course, the conditional always resolves to the drills folder
        // beside the cache directory.
        val drills = File(context.cacheDir.parentFile?.absolutePath + if (type == ItemType.Task) "/tasks/" else "/drills/")
        // Sums the byte lengths of every regular file at any depth, so a missing folder yields 0.
        return drills.walkTopDown()
            .filter { it.isFile }
            .map { it.length() }
            .sum()
    }

    override fun sendVideo(modelId: String, uriFile: String) {
        // Because type is fixed to Feedback, only the first branch of the when can run.
        val type = ContentType.Feedback
        AppLogger.bridge.log("uploadFileToStorage: type=$type modelId=$modelId uriFile=$uriFile")
        when (type) {
            ContentType.Feedback -> {
                val context = dataSource.context
                // The flag is written before the enqueue, whether or not KEEP later discards the
                // new request.
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("FEEDBACK_UPLOADING_STARTED", true)
                    .apply()
                val inputData = mutableMapOf<String, String>()
                inputData["KEY_FILE_URI"] = uriFile
                inputData["model_id"] = modelId
                val request = OneTimeWorkRequest.Builder(UploadFeedbackWorker::class.java)
                request.setInputData(Data.Builder().putAll(inputData).build())
                request.addTag("FEEDBACK_UPLOAD_WORKER")
                // With KEEP, a call made while an unfinished job of this unique name exists is
                // ignored, so at most one feedback upload is queued or running at a time.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork("FEEDBACK_UPLOAD_WORKER", ExistingWorkPolicy.KEEP, listOf(request.build()))
            }
            else -> {}
        }
    }

    override fun getAvailableMemory(): Long {
        // Reports the bytes available to the app on the filesystem that holds the cache directory,
        // not free RAM.
        val stat = StatFs(dataSource.context.cacheDir.path)
        return stat.availableBytes
    }

    override fun getFeedbacksCacheSize(): Long {
        val context = dataSource.context
        // Same recursive byte sum as the drill and task sizes, over the feedbacks folder that
        // getNote and clearCache also use.
        return File(context.cacheDir.parentFile?.absolutePath + "/feedbacks/").walkTopDown()
            .filter { it.isFile }
            .map { it.length() }
            .sum()
    }

    override fun getTasksCacheSize(): Long {
        val context = dataSource.context
        val type = ItemType.Course
        // Only the tasks folder is measured; the type value above plays no part in the path.
        val drills = File(context.cacheDir.parentFile?.absolutePath + "/tasks/")
        return drills.walkTopDown()
            .filter { it.isFile }
            .map { it.length() }
            .sum()
    }

    override fun hasBookmarksCount(): Boolean {
        // A key stored as null, as remove does, also counts as having no bookmark count.
        return dataSource.cache["BOOKMARKS_COUNT_KEY"] != null
    }

    override fun getString(key: String): String? {
        // A value of any other type under this key makes the cast throw ClassCastException.
        val str = dataSource.cache[key] as String?
        AppLogger.bridge.log("getStringFromCache() called with: key = [$key], str = [$str]")
        return str
    }

    /**
     * The get() call blocks the calling thread until WorkManager answers. The tag must match the
     * one added in sendVideo.
     */
    override fun isRunning(): Boolean {
        val workStates = listOf(WorkInfo.State.RUNNING)
        val workQuery = WorkQuery.Builder.fromStates(workStates).build()
        val work = WorkManager.getInstance(dataSource.context).getWorkInfos(workQuery).get()
        for (info in work) {
            AppLogger.bridge.log("isFeedbackUploading: work id ${info.id} ${info.state} ${info.tags}")
            // The RUNNING check repeats the query filter, so only the tag decides; a job that is
            // only enqueued returns false.
            if (info.state == WorkInfo.State.RUNNING && info.tags.contains("FEEDBACK_UPLOAD_WORKER")) {
                return true
            }
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun getProgressInfoMap(): Map<String, ProgressInfoDomainModel>? {
        // The cast is unchecked, so wrong key or value types surface only when the map's entries
        // are used.
        return dataSource.cache["PROGRESS_INFO"] as Map<String, ProgressInfoDomainModel>?
    }

    override fun saveList(key: String, value: List<*>) {
        dataSource.cache[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getList(key: String): List<T>? {
        return dataSource.cache[key] as List<T>?
    }

    override fun remove(key: String) {
        // Writes null rather than deleting the key; the getters treat null the same as an absent
        // entry.
        dataSource.cache[key] = null
    }

    override fun validateModels(type: ItemType, list: List<Pair<String, List<String>>>): CacheState {
        AppLogger.bridge.log("checkDrillsExistInCache() called with: list = $list")
        // An empty list is reported as Error, not NotExist.
        if (list.isEmpty()) return CacheState.Error
        list.map { it.first }.forEach { id ->
            val state = PreferenceManager.getDefaultSharedPreferences(dataSource.context)
                .getInt("DOWNLOADING_CONTENT_PREFERENCE_$id", -100)
            // -100 is the "no marker" value, so ids never marked or reset by clearCache are
            // skipped. The first id with a marker decides the result without any file check: for
            // ids a and b where a has none and b holds 1, the result is Downloading.
            if (state != -100) {
                AppLogger.bridge.log("checkDrillsExistInCache() Downloading!")
                return when (state) {
                    0 -> CacheState.Waiting
                    1 -> CacheState.Downloading
                    else -> CacheState.Error
                }
            }
        }
        // Task items are looked up under tasks and every other type under drills.
        val parentDir = File(dataSource.context.cacheDir.parentFile?.absolutePath + if (type == ItemType.Task) "/tasks/" else "/drills/")
        // A missing, unreadable or file-typed folder means nothing is cached.
        if (!parentDir.exists() || parentDir.isFile || !parentDir.canRead()) return CacheState.NotExist
        val files = parentDir.listFiles()
        // listFiles returns null on an I/O error; both null and an empty folder count as NotExist.
        if (files.isNullOrEmpty()) return CacheState.NotExist
        val listNonExist = HashSet<String>()
        // A model is flagged at its first missing item file, and break skips the rest of its
        // items. A pair with no item ids is never flagged.
        list.forEach { pair ->
            for (itemId in pair.second) {
                val file = CacheFiles.getItemFile(dataSource.context, itemId, type)
                if (!file.exists()) {
                    listNonExist.add(pair.first)
                    break
                }
            }
        }
        AppLogger.bridge.log("checkItemsExistInCache: listNonExist $listNonExist")
        // Exist only when every item of every model has a file; one missing file anywhere gives
        // NotExist.
        return if (listNonExist.isEmpty()) CacheState.Exist else CacheState.NotExist
    }

    /**
     * Before the job is enqueued, the model and two levels of its children are marked 0, so
     * validateModels reports Waiting right away. Deeper descendants are not marked. The
     * plain enqueue is not unique, so each call starts another worker.
     */
    override fun saveDownloadModel(model: DownloadParamsModel, className: String) {
        AppLogger.bridge.log("downloadContent() called with: parts = [$model], className = [$className]")
        val data = mutableMapOf<String, String>()
        // The model is passed to the worker as a JSON string, because WorkManager Data holds only
        // primitive values and strings.
        data["KEY_DOWNLOAD_MODEL"] = Gson().toJson(model, DownloadParamsModel::class.java)
        data["KEY_CLASS_NAME"] = className
        val context = dataSource.context
        val key = "DOWNLOADING_CONTENT_PREFERENCE_${model.id}"
        AppLogger.bridge.log("putInt key $key value 0")
        // Each marker is applied asynchronously, so a read right afterwards in the same process
        // already sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, 0).apply()
        model.child.forEach {
            val key = "DOWNLOADING_CONTENT_PREFERENCE_${it.id}"
            AppLogger.bridge.log("putInt key $key value 0")
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, 0).apply()
            it.child.forEach {
                val key = "DOWNLOADING_CONTENT_PREFERENCE_${it.id}"
                AppLogger.bridge.log("putInt key $key value 0")
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, 0).apply()
            }
        }
        // WorkRequest.Builder adds the worker class name as a tag, which is the tag
        // cancelDownloadContent queries for.
        val request = OneTimeWorkRequest.Builder(DownloadContentWorker::class.java)
        request.setInputData(Data.Builder().putAll(data).build())
        WorkManager.getInstance(context).enqueue(listOf(request.build()))
    }

    override fun saveProgressInfoMap(progress: Map<String, ProgressInfoDomainModel>) {
        // Overwrites the whole map that getProgressInfoMap returns under the same key.
        dataSource.cache["PROGRESS_INFO"] = progress
    }

    /**
     * The language is written to both preferences and the in-memory cache, but defaultLanguage reads
     * only preferences.
     */
    fun setLanguage(language: Language) {
        PreferenceManager.getDefaultSharedPreferences(dataSource.context)
            .edit()
            .putString("language", language.code)
            .apply()
        dataSource.putStringToCache("language", language.code)
    }

    override fun defaultLanguage(): String {
        // With no saved language, the device locale's language code is used, for example "en".
        return PreferenceManager.getDefaultSharedPreferences(dataSource.context).getString("language", null)
            ?: Locale.getDefault().language
    }

    override fun getBookmarksCount(): Int? {
        // Returns null when no count has been set or after remove on this key.
        return dataSource.cache["BOOKMARKS_COUNT_KEY"] as Int?
    }

    override fun setBookmarksCount(value: Int) {
        dataSource.cache["BOOKMARKS_COUNT_KEY"] = value
    }

    override fun saveString(key: String, str: String) {
        dataSource.putStringToCache(key, str)
    }

    override fun getCountryCode(): String {
        val telephonyManager =
            dataSource.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The other telephony fields are read only for this log line; only the SIM country ISO
        // code is returned.
        AppLogger.bridge.log("getSimCountryCode: simCountryIso=${telephonyManager.simCountryIso}, simOperator=${telephonyManager.simOperator}, simOperatorName=${telephonyManager.simOperatorName}, networkCountryIso=${telephonyManager.networkCountryIso}, networkOperator=${telephonyManager.networkOperator}, networkOperatorName=${telephonyManager.networkOperatorName}, isNetworkRoaming=${telephonyManager.isNetworkRoaming}")
        return telephonyManager.simCountryIso
    }

    /**
     * Download markers are set to -100 rather than removed, and validateModels reads -100
     * the same as no entry. Because the deletions are joined with &&, a failed delete skips the
     * folders after it. A folder that is already absent counts as deleted.
     */
    fun clearCache(): Boolean {
        // The event is logged before any deletion, so it is recorded even when deletion fails.
        EventLogger.logEvent("cache_cleared", Bundle())
        val context = dataSource.context
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Keys are matched by substring, so every key containing the marker prefix is reset.
        preferences.all.filter { it.key.contains("DOWNLOADING_CONTENT_PREFERENCE") }.forEach { entry ->
            AppLogger.bridge.log("putInt key ${entry.key} value -100")
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(entry.key, -100).apply()
        }
        return CacheFiles.getTypeFolder(context, ItemType.Drill).deleteRecursively() &&
            CacheFiles.getTypeFolder(context, ItemType.Task).deleteRecursively() &&
            File(context.cacheDir.parentFile?.absolutePath + "/feedbacks/").deleteRecursively()
    }

    fun isVpnConnected(): Boolean {
        val connectivityManager = dataSource.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or with no capabilities for it, no VPN is reported.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    fun reschedulePushNotifications(className: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(dataSource.context)
        val workerScheduled = sharedPreferences.getBoolean("RTC_WAKEUP_SCHEDULED", false)
        val pushEnabled = AppPreferences.isPushNotificationEnabled(dataSource.context)
        // Runs only when the fixed-time workers were scheduled before and push is still enabled;
        // the flag stays true.
        if (workerScheduled && pushEnabled) {
            WorkManager.getInstance(dataSource.context).cancelUniqueWork("Rtc10AMNotificationWorker")
            WorkManager.getInstance(dataSource.context).cancelUniqueWork("Rtc8PMNotificationWorker")
            // The reminder job is cancelled here but not enqueued again; saveStartActivity
            // enqueues it the next time it runs.
            WorkManager.getInstance(dataSource.context).cancelUniqueWork("REMINDER_NOTIFICATION_WORKER")
            // The numbers 10 and 20 go to executePushNotificationWorker together with the unique
            // work names cancelled above, so each worker is replaced by a new one.
            dataSource.executePushNotificationWorker(10, Rtc10AMNotificationWorker::class.java, className, "Rtc10AMNotificationWorker")
            dataSource.executePushNotificationWorker(20, Rtc8PMNotificationWorker::class.java, className, "Rtc8PMNotificationWorker")
        }
    }

    override fun isOnline(): Boolean {
        val connectivityManager = dataSource.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Only Wi-Fi, cellular or Ethernet count; a network with just other transports, such as
        // Bluetooth, returns false.
        return capabilities != null && (
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )
    }

    override fun getNote(url: String): String? {
        AppLogger.bridge.log("getFeedbackPathFromCache() called with: url = [$url]")
        // Takes the last path segment and drops ".mp4" and anything after it: "a/b/clip.mp4" gives
        // "clip". Without ".mp4" the whole segment is kept, so "a/b/clip" also gives "clip".
        val fileName = url.substringAfterLast('/').substringBefore(".mp4")
        var uri: String? = null
        val feedbacksFolder = File(dataSource.context.cacheDir.parentFile?.absolutePath + "/feedbacks/")
        val file = File(feedbacksFolder, fileName + ".mp4")
        if (file.exists()) {
            // The result is a file URI string for the local copy; null means no cached feedback
            // video matches.
            uri = Uri.fromFile(file).toString()
        }
        AppLogger.bridge.log("getFeedbackPathFromCache: uri = $uri")
        return uri
    }

    /**
     * This cancels every RUNNING download job in WorkManager, matched by the worker class tag.
     * Jobs that are still enqueued are left alone. The get() call blocks
     * until the query returns.
     */
    fun cancelDownloadContent() {
        AppLogger.bridge.log("cancelDownloadContent: ")
        val workStates = listOf(WorkInfo.State.RUNNING)
        val workQuery = WorkQuery.Builder.fromStates(workStates)
            .addTags(listOf(DownloadContentWorker::class.java.name)).build()
        val work = WorkManager.getInstance(dataSource.context).getWorkInfos(workQuery).get()
        work.forEach { info ->
            AppLogger.bridge.log("cancelDownloadContent: work id ${info.id} ${info.state}")
            // Each job is cancelled by its id, one call per matched job.
            WorkManager.getInstance(dataSource.context).cancelWorkById(info.id)
        }
    }

    fun setupTrialNotifications(className: String) {
        val inputData = mutableMapOf<String, String>()
        inputData["KEY_CLASS_NAME"] = className
        val request = OneTimeWorkRequest.Builder(TrialReminderNotificationWorker::class.java)
        request.setInputData(Data.Builder().putAll(inputData).build())
        // The trial worker runs no earlier than five days after enqueue.
        request.setInitialDelay(5, TimeUnit.DAYS)
        AppLogger.bridge.log("setupTrialNotifications: ")
        WorkManager.getInstance(dataSource.context)
            .enqueueUniqueWork("TRIAL_NOTIFICATION_WORKER", ExistingWorkPolicy.REPLACE, listOf(request.build()))
    }

    fun cancelPushNotifications() {
        WorkManager.getInstance(dataSource.context).cancelUniqueWork("Rtc10AMNotificationWorker")
        WorkManager.getInstance(dataSource.context).cancelUniqueWork("Rtc8PMNotificationWorker")
        WorkManager.getInstance(dataSource.context).cancelUniqueWork("REMINDER_NOTIFICATION_WORKER")
        // cancelled, so the next saveStartActivity schedules the fixed-time workers again
        PreferenceManager.getDefaultSharedPreferences(dataSource.context).edit().putBoolean("RTC_WAKEUP_SCHEDULED", false).apply()
    }

    override fun saveStartActivity(className: String) {
        val context = dataSource.context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val workerScheduled = sharedPreferences.getBoolean("RTC_WAKEUP_SCHEDULED", false)
        val pushEnabled = AppPreferences.isPushNotificationEnabled(context)
        AppLogger.bridge.log("trySchedulePushNotifications: workerScheduled $workerScheduled pushEnable $pushEnabled")
        // The flag blocks rescheduling on every call; the fixed-time workers are scheduled once
        // and again only after cancelPushNotifications clears the flag.
        if (!workerScheduled && pushEnabled) {
            dataSource.executePushNotificationWorker(10, Rtc10AMNotificationWorker::class.java, className, "Rtc10AMNotificationWorker")
            dataSource.executePushNotificationWorker(20, Rtc8PMNotificationWorker::class.java, className, "Rtc8PMNotificationWorker")
            // The flag is set only after both workers have been handed to the scheduler.
            sharedPreferences.edit().putBoolean("RTC_WAKEUP_SCHEDULED", true).apply()
        }
        // The reminder is handled on every call while push is enabled, independently of the flag.
        if (pushEnabled) {
            WorkManager.getInstance(context).cancelUniqueWork("REMINDER_NOTIFICATION_WORKER")
            // Positional arguments: network not required, charging not required, device idle
            // required, battery and storage not checked, and no content URI triggers or delays.
            val constraints = Constraints(NetworkType.NOT_REQUIRED, false, true, false, false, -1L, -1L, emptySet())
            val inputData = mutableMapOf<String, String>()
            inputData["KEY_CLASS_NAME"] = className
            val request = OneTimeWorkRequest.Builder(ReminderNotificationWorker::class.java)
            request.setConstraints(constraints)
            request.setInitialDelay(7, TimeUnit.DAYS)
            request.setInputData(Data.Builder().putAll(inputData).build())
            // REPLACE, together with the cancel above, restarts the seven-day delay on each call,
            // so the reminder runs only after seven days with no further call to this method.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("REMINDER_NOTIFICATION_WORKER", ExistingWorkPolicy.REPLACE, listOf(request.build()))
        }
    }
}
