/*
 * Builds a coroutine scope on the holder's dispatcher. The SupervisorJob keeps sibling coroutines
 * running when one fails, and ObserveErrorHandler catches uncaught errors.
 */
package app.telemetry

import app.functions.Function0
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ScopeFactory(
    private val holder: ScopeHolder
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope = CoroutineScope(
        SupervisorJob() + holder.dispatcher + ObserveErrorHandler(CoroutineExceptionHandler)
    )
}
