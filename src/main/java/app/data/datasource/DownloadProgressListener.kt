/*
 * Turns download snapshots into whole-number percentages of a total size that spans several parts,
 * where downloadedBytes counts bytes finished before this part. It reports progress only when the
 * percentage rises. progressHolder is shared state that carries the last percentage between calls.
 */
package app.data.datasource

import com.google.firebase.storage.FileDownloadTask
import fb.a_2
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class DownloadProgressListener(
    private val downloader: ContentDataSource,
    private val fileName: String,
    private val url: String,
    private val downloadedBytes: Long,
    private val totalSizeBytes: Long,
    private val progressHolder: Ref.IntRef,
    private val onProgress: (Long, Int) -> Unit
) : (FileDownloadTask.TaskSnapshot) -> Unit {
    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        val tasks = downloader.downloadTasks[fileName]
        val file = tasks?.find { it.first == url }
        // Skips updates once the task entry is gone, because success, failure or cancel removed
        // it. Also skips when the total size is not positive, which would otherwise divide by
        // zero.
        if (file == null || totalSizeBytes <= 0) {
            return
        }
        val currentTotalSize = downloadedBytes + taskSnapshot.bytesTransferred
        // For example, 500 bytes already done plus 250 transferred out of 1000 gives 75.
        val percent = ((currentTotalSize.toFloat() / totalSizeBytes) * 100).roundToInt()
        a_2.a.a(
            "download: currentTotalSize $currentTotalSize totalSizeBytes $totalSizeBytes" +
                " percent $percent prevPercent ${progressHolder.element}"
        )
        if (percent > progressHolder.element) {
            onProgress.invoke(currentTotalSize, percent)
        }
        // Stored even when not reported, so a later snapshot must exceed this value to call
        // onProgress.
        progressHolder.element = percent
    }
}
