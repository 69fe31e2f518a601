package app.ui3

import app.ui3.config.ViewConfigBuilder

class ImeInsetsApplyLambda private constructor() : (Any?) -> Unit {

    override fun invoke(builder: Any?) {
        (builder as ViewConfigBuilder).apply {
            configure(true, false, ImeTypeLambda.instance)
            // The insetter is read, changed, then set back, so the builder holds the new
            // consumeMode.
            val current = insetter
            current.consumeMode = 1
            insetter = current
        }
    }

    companion object {
        val instance = ImeInsetsApplyLambda()
    }
}
