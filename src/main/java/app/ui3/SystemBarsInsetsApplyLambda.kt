/*
 * Shared insetter configuration for navigation bars only, not the keyboard: pads with animation
 * and consumes those insets; @JvmField exposes the instance to Java as a static field.
 */
package app.ui3

import dev.chrisbanes.insetter.InsetterDsl as ViewConfigBuilder

class SystemBarsInsetsApplyLambda private constructor() : (Any?) -> Unit {
    override fun invoke(builder: Any?) {
        (builder as ViewConfigBuilder).apply {
            type(ime = false, navigationBars = true, f = SystemBarsTypeLambda.instance)
            consume(true)
        }
    }

    companion object {
        @JvmField
        val instance = SystemBarsInsetsApplyLambda()
    }
}
