package app.auth

import app.data.AuthRepository
import com.google.zxing.BarcodeFormat
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

/**
 * Holds either an auth repository or the EAN-13 writer used to encode UPC-A.
 */
class UpcAEncoder private constructor(val target: Any) : Writer {
  constructor(authRepository: AuthRepository) : this(authRepository as Any)

  constructor() : this(EAN13Writer())

  // UPC-A is encoded as EAN-13 with a leading zero
  override fun a(
    contents: String,
    format: BarcodeFormat,
    hints: EnumMap<*, *>?,
  ): BitMatrix {
    // Any format other than UPC-A is rejected before encoding.
    if (format != BarcodeFormat.UPC_A) {
      throw IllegalArgumentException("Can only encode UPC-A, but got $format")
    }
    // Only valid for the no-argument constructor. For example, "012345678905" becomes
    // "0012345678905" for EAN-13.
    return (target as EAN13Writer).a("0$contents", BarcodeFormat.EAN_13, hints)
  }
}
