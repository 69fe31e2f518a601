/*
 * Flags text as an integrity issue when the ModelPredictor's integrity task labels it with
 * anything other than "none". A shielded registry state or any thrown error yields false, and
 * errors are reported through FensaTixRegistry.reportCrash.
 */
package app.integrity

import app.fensatix.FensaTixRegistry
import ml.ModelPredictor

object IntegrityChecker {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var sampleEnabled: Boolean = false

    fun detectIntegrityIssue(content: String): Boolean {
        if (FensaTixRegistry.isShielded(this)) return false
        try {
            val shielded = FensaTixRegistry.isShielded(this)
            var result: String? = null
            if (!shielded) {
                // The prediction runs on the text only, so the dense features stay zero.
                try {
                    val features = FloatArray(30) { 0f }
                    result = ModelPredictor.predict(
                        ModelPredictor.Task.MTML_INTEGRITY_DETECT,
                        arrayOf(features),
                        arrayOf(content)
                    )?.get(0) ?: "none"
                } catch (e: Throwable) {
                    FensaTixRegistry.reportCrash(this, e)
                    result = "none"
                }
            }
            // A null prediction or a null first label becomes "none" through the elvis operator,
            // so only a concrete non-"none" label returns true.
            return "none" != result
        }catch (e: Throwable){
            FensaTixRegistry.reportCrash(this, e)
            return false
        }
    }
}
