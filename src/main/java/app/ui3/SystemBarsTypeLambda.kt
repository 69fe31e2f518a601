package app.ui3

import app.ui3.config.TypeConfigBuilder

/**
 * Stateless shared instance; an argument that is not a TypeConfigBuilder makes the cast throw.
 */
class SystemBarsTypeLambda private constructor() : (Any?) -> Unit {
    override fun invoke(configurator: Any?) {
        (configurator as TypeConfigBuilder).configure(true, false)
    }

    companion object {
        val instance = SystemBarsTypeLambda()
    }
}
