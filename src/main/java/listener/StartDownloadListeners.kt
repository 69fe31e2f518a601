package listener

import com.ixvidex.handgun.R
import com.ixvidex.handgun.data.worker.DownloadContentWorker
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.eventbus.EventBus.DownloadingProgressEvent

/** Progress of a single drill or task download: the foreground notification and the progress event. */
class StartDownloadProgressListener(
    private val worker: DownloadContentWorker,
    private val title: String
) : (Long, Int) -> Unit {
    override fun invoke(downloadedBytes: Long, percent: Int) {
        val text = worker.applicationContext.getString(R.string.notification_lesson_downloading, percent)
        worker.createForegroundInfo(percent, worker.startTime, title, text)?.let {
            worker.setForegroundAsync(it)
        }
        EventBus.produceDownloadingEvent(DownloadingProgressEvent(worker.downloadParams.id, percent))
    }
}

/** A failed file of a single drill or task download shows the error notification. */
class StartDownloadErrorListener(
    private val worker: DownloadContentWorker,
    private val title: String
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        worker.showErrorNotification(title)
    }
}
