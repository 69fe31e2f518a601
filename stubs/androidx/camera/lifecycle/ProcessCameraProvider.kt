/*
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle): the device's
 * cameras can't be had here, so binding keeps the use cases it is given and hands back a camera
 * with no device behind it. Only the members the app calls.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.impl.CameraConfig
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor(val context: Context) {

    /** What is bound now, with the lens it is bound to. */
    val bound = mutableListOf<Any>()
    var selector: CameraSelector? = null
        private set

    fun unbindAll() {
        bound.clear()
        selector = null
    }

    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: Any): Camera {
        selector = cameraSelector
        bound.addAll(useCases)
        return object : Camera {
            override fun getCameraControl(): CameraControl = throw UnsupportedOperationException("no camera device here")
            override fun getCameraInfo(): CameraInfo = throw UnsupportedOperationException("no camera device here")
            override fun getExtendedConfig(): CameraConfig = throw UnsupportedOperationException("no camera device here")
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(ProcessCameraProvider(context.applicationContext))
    }
}
