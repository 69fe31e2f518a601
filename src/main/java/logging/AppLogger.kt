package logging

import timber.log.Timber

/**
 * The app's logging facade over Timber. Callers reach the one instance under several names
 * (logger, instance, bridge, LOGGER, MAIN, INSTANCE) and log at debug, info, warning or error level.
 */
object AppLogger {
    @JvmField val logger: AppLogger = this
    @JvmField val instance: AppLogger = this
    @JvmField val bridge: AppLogger = this
    @JvmField val LOGGER: AppLogger = this
    @JvmField val MAIN: AppLogger = this

    /** Timber's debug tree, for the app's own trees. */
    open class DebugTree : Timber.DebugTree()

    @JvmStatic fun plant(tree: Timber.Tree) = Timber.plant(tree)

    @JvmStatic fun tag(tag: String) = Timber.tag(tag)
    @JvmStatic fun log(message: String) = Timber.d(message)
    @JvmStatic fun d(message: String) = Timber.d(message)
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun report(message: String) = Timber.d(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun w(message: String) = Timber.w(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun e(message: String, t: Throwable? = null) = Timber.e(t, message)
    @JvmStatic fun error(message: String, t: Throwable? = null) = Timber.e(t, message)
    @JvmStatic fun logError(message: String, t: Throwable? = null) = Timber.e(t, message)
    @JvmStatic fun logError(t: Throwable) = Timber.e(t)
}
