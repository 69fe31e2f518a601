/*
 * Base view model for bookmark screens: onBookmarkChanged saves a toggle through the use case and
 * then calls the subclass's onBookmarkUpdated, while onBookmarksCountChanged and onProgressUpdated
 * are hooks that event listeners call. Both lateinit fields must be assigned before any method
 * that reads them runs. Coroutines use the exceptionHandler from BaseViewModel, so errors become
 * failure events.
 */
package app.base

import androidx.lifecycle.viewModelScope
import repository.BillingRepository
import domain.base.BaseModel
import kotlinx.coroutines.launch
import logging.AppLogger
import app.domain.usecase.BillingOrContextHolder
import app.domain.usecase.OnBookmarkChangedUseCase

abstract class BaseBookmarkViewModel : BaseViewModel() {

    lateinit var onBookmarkChangedUseCase: OnBookmarkChangedUseCase

    lateinit var isAnySubscriptionPurchasedUseCase: BillingOrContextHolder

    companion object{
        // Stores the progress on the model with the given id; false when no such model has progress info
        fun setBookmarkState(data: List<BaseModel>, id: String, percentProgress: Float, wasComplete: Boolean): Boolean {
            // Only the first model with a matching id is updated. The return inside let exits the
            // function, so reaching the last line means there was no match or progressInfo was
            // null.
            data.find { it.id == id }?.progressInfo?.let {
                it.wasComplete = wasComplete
                it.percentProgress = percentProgress
                return true
            }
            return false
        }
    }

    suspend fun isAnySubscriptionPurchased(): Boolean {
        // Throws ClassCastException unless the holder's dependency is a BillingRepository.
        return (isAnySubscriptionPurchasedUseCase.dependency as BillingRepository).isAnySubscriptionPurchased()
    }

    fun onBookmarkChanged(id: String, isSelected: Boolean) {
        // If execute throws, onBookmarkUpdated is skipped and the error goes to exceptionHandler.
        viewModelScope.launch(exceptionHandler) {
            onBookmarkChangedUseCase.execute(id, isSelected)
            onBookmarkUpdated(id, isSelected)
        }
    }

    abstract fun onBookmarkUpdated(id: String, isSelected: Boolean)

    open fun onBookmarksCountChanged() {

    }

    open fun onProgressUpdated(id: String, percentProgress: Float, wasComplete:Boolean) {
        val logger = AppLogger.instance
        logger.tag(javaClass.simpleName)
        logger.log("updateProgress: id $id percentProgress $percentProgress wasComplete $wasComplete")
    }


}
