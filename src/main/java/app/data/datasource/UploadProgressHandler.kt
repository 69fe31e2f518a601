/*
 * Turns upload snapshots into rounded percentages of totalBytes. progressCallback is called only
 * when the percentage rises above lastPercent, a shared IntRef that keeps the last value between
 * snapshots.
 */
package app.data.datasource

import com.google.firebase.storage.UploadTask
import logging.AppLogger
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class UploadProgressHandler(
    private val uploadTask: UploadTask,
    private val totalBytes: Long,
    private val lastPercent: Ref.IntRef,
    private val progressCallback: (Long, Int) -> Unit
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        val bytesTransferred = taskSnapshot.bytesTransferred
        AppLogger.log("upload: OnProgress bytesTransferred=$bytesTransferred")
        // Nothing is reported when e() on the task is false or totalBytes is zero or less, so no
        // percentage is taken of an empty total. For example, 250 of 1000 bytes gives 25.
        if (uploadTask.e() && totalBytes > 0) {
            val percentage = (bytesTransferred.toFloat() / totalBytes * 100.0F).roundToInt()
            if (percentage > lastPercent.element) {
                progressCallback(bytesTransferred, percentage)
            }
            // The stored value is updated even when no callback ran.
            lastPercent.element = percentage
        }
    }
}
