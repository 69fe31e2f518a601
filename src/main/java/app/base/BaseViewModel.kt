package app.base

import androidx.lifecycle.ViewModel
import com.ixvidex.handgun.domain.exceptions.Failure
import f1.y_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLogger
import app.telemetry.EventLogger

abstract class BaseViewModel : ViewModel() {

    val failureEvent: y_2<Failure> = y_2()


    /**
     * Pass this to launch so uncaught coroutine exceptions reach failureEvent instead of crashing.
     */
    val exceptionHandler = FailureExceptionHandler()

   // Reports coroutine errors and hands them to failureEvent, wrapping those that are no Failure
   inner class FailureExceptionHandler :
       AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // Called only for exceptions left uncaught in launched coroutines. Cancellation is not
        // delivered here.
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            AppLogger.instance.report("CoroutineExceptionHandler: throwable $throwable")
            EventLogger.recordException(throwable)

            if (throwable is Failure) {
                failureEvent.j(throwable)
            } else {
                // For example, an IOException with message "timeout" and no cause becomes
                // "IOException: timeout - null".
                failureEvent.j(
                    Failure.NotRecognizedException(
                        "${throwable.javaClass.simpleName}: ${throwable.message} - ${throwable.cause}"
                    )
                )
            }
            EventLogger.recordException(throwable)
        }
    }
}
