/*
 * Keyboard step of the insetter configuration: applies the insets as padding with animation turned
 * off.
 */
package app.ui3

import dev.chrisbanes.insetter.InsetterApplyTypeDsl as TypeConfigBuilder

class ImeTypeLambda private constructor() : (Any?) -> Unit {
    override fun invoke(configurator: Any?) {
        (configurator as TypeConfigBuilder).padding(animated = false)
    }

    companion object {
        val instance = ImeTypeLambda()
    }
}
