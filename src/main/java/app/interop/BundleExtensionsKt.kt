package app.interop

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/**
 * Wrapper para Bundle.putSize
 */
fun Bundle.putSize(key: String, value: Size) {
    // A member function takes priority over an extension, so this calls Bundle's own method.
    putSize(key, value)
}

/**
 * Wrapper para Bundle.putSizeF
 */
fun Bundle.putSizeF(key: String, value: SizeF) {
    putSizeF(key, value)
}
