package app.ui3

import app.ui3.config.TypeConfigBuilder

/**
 * Stateless shared instance; an argument that is not a TypeConfigBuilder makes the cast throw.
 */
class ImeTypeLambda private constructor() : (Any?) -> Unit {
    override fun invoke(configurator: Any?) {
        (configurator as TypeConfigBuilder).configure(false, true)
    }

    companion object {
        val instance = ImeTypeLambda()
    }
}
