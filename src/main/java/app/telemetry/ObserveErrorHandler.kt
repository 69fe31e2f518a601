/*
 * A coroutine exception handler that logs each uncaught exception through AppLogger and records it
 * in Crashlytics. Its context key comes from the caller. ScopeFactory passes the
 * CoroutineExceptionHandler key, so the handler is found as the scope's handler.
 */
package app.telemetry

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ObserveErrorHandler(
    key: CoroutineContext.Key<*>,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.logger.error("observe error: ${exception::class.java.simpleName}: ${exception.message}", exception)
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
