/*
 * Stand-in for CameraX's video capture (androidx.camera:camera-video): no camera frames or media
 * encoders can be had here, so a recording's video is the file named by the system property
 * `stub.camera.video`, copied to the output file when the recording stops. Events reach the
 * listener on its executor, as CameraX sends them: Start, then Finalize (with an error when there
 * is no such file). Only the members the app calls.
 */
package androidx.camera.video

import android.content.Context
import android.net.Uri
import androidx.core.util.Consumer
import java.io.File
import java.util.concurrent.Executor

class VideoCapture<T> private constructor(val output: T) {
    companion object {
        @JvmStatic
        fun <T> withOutput(output: T) = VideoCapture(output)
    }
}

class Recorder private constructor() {
    class Builder {
        fun build() = Recorder()
    }

    fun prepareRecording(context: Context, options: FileOutputOptions) = PendingRecording(options)
}

class Quality private constructor() {
    companion object {
        @JvmField
        val HD = Quality()
    }
}

class FileOutputOptions private constructor(val file: File, val fileSizeLimit: Long) {
    class Builder(private val file: File) {
        private var limit = 0L
        fun setFileSizeLimit(bytes: Long) = apply { limit = bytes }
        fun build() = FileOutputOptions(file, limit)
    }
}

class PendingRecording internal constructor(private val options: FileOutputOptions) {
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        executor.execute { listener.accept(VideoRecordEvent.Start()) }
        return Recording(options, executor, listener)
    }
}

class Recording internal constructor(
    private val options: FileOutputOptions,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>
) {
    private var stopped = false

    fun stop() {
        if (stopped) return
        stopped = true
        val source = System.getProperty("stub.camera.video")?.let(::File)
        val out = options.file
        val event = if (source != null && source.isFile) {
            source.copyTo(out, overwrite = true)
            VideoRecordEvent.Finalize(options, OutputResults(Uri.fromFile(out)), VideoRecordEvent.Finalize.ERROR_NONE, null)
        } else {
            VideoRecordEvent.Finalize(
                options, OutputResults(Uri.EMPTY), VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA,
                IllegalStateException("no video: set stub.camera.video")
            )
        }
        executor.execute { listener.accept(event) }
    }
}

class OutputResults(val outputUri: Uri)

open class VideoRecordEvent internal constructor() {
    class Start internal constructor() : VideoRecordEvent()

    class Finalize internal constructor(
        val outputOptions: FileOutputOptions, val outputResults: OutputResults, val error: Int, val cause: Throwable?
    ) :
        VideoRecordEvent() {
        fun hasError() = error != ERROR_NONE

        companion object {
            const val ERROR_NONE = 0
            const val ERROR_NO_VALID_DATA = 8
        }
    }
}
