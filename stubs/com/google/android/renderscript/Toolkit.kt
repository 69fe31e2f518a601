// Stand-in for the RenderScript Toolkit (its native library is not served): every call fails as the
// Toolkit does when its library can't be loaded, so callers take their own no-blur fallback.
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {
    fun blur(inputBitmap: Bitmap?, radius: Int): Bitmap = throw UnsatisfiedLinkError("renderscript-toolkit")

    fun resize(inputBitmap: Bitmap, outputSizeX: Int, outputSizeY: Int): Bitmap =
        throw UnsatisfiedLinkError("renderscript-toolkit")
}
