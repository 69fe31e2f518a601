/*
 * Base view model that turns uncaught coroutine errors into LiveData failures. exceptionHandler,
 * which dispatcher and launchContext also return, is a CoroutineExceptionHandler element to pass
 * to launch. Observers read the result through failure.
 */
package app.base

import androidx.lifecycle.ViewModel
import com.ixvidex.handgun.domain.exceptions.Failure
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLogger
import app.telemetry.EventLogger

abstract class BaseViewModel : ViewModel() {

    /**
     * Public and mutable, so code outside the class can also post failures; failure exposes the
     * read-only view.
     */
    val failureEvent: MutableLiveData<Failure> = MutableLiveData()

    val failure: LiveData<Failure> get() = failureEvent

    val exceptionHandler = FailureExceptionHandler()

    /**
     * Context for viewModelScope.launch: it keeps the scope's main dispatcher and sends errors to
     * failureEvent.
     */
    val dispatcher: CoroutineContext get() = exceptionHandler

    /**
     * Same object as dispatcher and exceptionHandler.
     */
    val launchContext: CoroutineContext get() = dispatcher

   // Reports coroutine errors and hands them to failureEvent, wrapping those that are no Failure
   inner class FailureExceptionHandler :
       AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            AppLogger.instance.report("CoroutineExceptionHandler: throwable $throwable")
            EventLogger.recordException(throwable)

            if (throwable is Failure) {
                // LiveData.setValue throws off the main thread, so this relies on the failing
                // coroutine running on the main thread.
                failureEvent.setValue(throwable)
            } else {
                // Example: IllegalStateException("boom") with no cause becomes
                // "IllegalStateException: boom - null".
                failureEvent.setValue(
                    Failure.NotRecognizedException(
                        "${throwable.javaClass.simpleName}: ${throwable.message} - ${throwable.cause}"
                    )
                )
            }
        }
    }
}
