/*
 * Shared insetter configuration that pads the view for the keyboard but not for navigation bars,
 * and consumes those insets.
 */
package app.ui3

import dev.chrisbanes.insetter.InsetterDsl as ViewConfigBuilder

class ImeInsetsApplyLambda private constructor() : (Any?) -> Unit {

    override fun invoke(builder: Any?) {
        (builder as ViewConfigBuilder).apply {
            type(ime = true, navigationBars = false, f = ImeTypeLambda.instance)
            consume(true)
        }
    }

    companion object {
        val instance = ImeInsetsApplyLambda()
    }
}
