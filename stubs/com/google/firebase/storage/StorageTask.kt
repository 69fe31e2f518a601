/*
 * Stand-in for the upload/download tasks of Firebase Cloud Storage (see FirebaseStorage.kt): a copy
 * between a local file and the storage folder runs on a worker thread in chunks; progress and the
 * outcome reach listeners on the main thread, as Firebase reports them. Under Robolectric the test
 * idles the main looper until the task is complete.
 */
package com.google.firebase.storage

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

fun interface OnProgressListener<T> {
    fun onProgress(snapshot: T)
}

abstract class StorageTask<T : Any> internal constructor() : Task<T>() {

    private val cancellation = CancellationTokenSource()
    private val source = TaskCompletionSource<T>(cancellation.token)
    private val task = source.task
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener<in T>>()

    @Volatile
    private var cancelRequested = false

    internal abstract fun snapshot(bytesTransferred: Long, totalByteCount: Long): T

    val isInProgress: Boolean
        get() = !task.isComplete

    /** Stops the copy at its next chunk; the partial target is deleted and the task ends cancelled. */
    fun cancel(): Boolean = isInProgress.also { if (it) cancelRequested = true }

    fun addOnProgressListener(listener: OnProgressListener<in T>): StorageTask<T> = apply { progressListeners += listener }

    internal fun copy(from: File, to: File) = worker.execute {
        val outcome: () -> Unit = try {
            // A missing source fails the task with a FileNotFoundException in this stub, whereas
            // Firebase Storage fails it with a StorageException whose code marks the object as not
            // found.
            if (!from.isFile) throw FileNotFoundException("Object does not exist: $from")
            val total = from.length()
            var done = 0L
            to.parentFile?.mkdirs()
            from.inputStream().use { input ->
                to.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (!cancelRequested) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        val snapshot = snapshot(done, total)
                        onMain { progressListeners.forEach { it.onProgress(snapshot) } }
                    }
                }
            }
            if (cancelRequested) {
                to.delete()
                ({ cancellation.cancel() })
            } else {
                val snapshot = snapshot(done, total)
                ({ source.setResult(snapshot) })
            }
        } catch (e: Exception) {
            { source.setException(e) }
        }
        onMain(outcome)
    }

    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): T = task.result
    override fun <X : Throwable> getResult(type: Class<X>): T = task.getResult(type)
    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in T>) = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in T>) =
        apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>) =
        apply { task.addOnSuccessListener(executor, listener) }

    override fun addOnFailureListener(listener: OnFailureListener) = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) =
        apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) =
        apply { task.addOnFailureListener(executor, listener) }

    override fun addOnCanceledListener(listener: OnCanceledListener) = apply { task.addOnCanceledListener(listener) }
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) =
        apply { task.addOnCanceledListener(executor, listener) }

    override fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply { task.addOnCompleteListener(listener) }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>) =
        apply { task.addOnCompleteListener(executor, listener) }

    private companion object {
        val worker: Executor = Executors.newCachedThreadPool { Thread(it, "storage-stand-in").apply { isDaemon = true } }

        fun onMain(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}

class UploadTask internal constructor() : StorageTask<UploadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor(val bytesTransferred: Long, val totalByteCount: Long)

    override fun snapshot(bytesTransferred: Long, totalByteCount: Long) = TaskSnapshot(bytesTransferred, totalByteCount)
}

class FileDownloadTask internal constructor() : StorageTask<FileDownloadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor(val bytesTransferred: Long, val totalByteCount: Long)

    override fun snapshot(bytesTransferred: Long, totalByteCount: Long) = TaskSnapshot(bytesTransferred, totalByteCount)
}
