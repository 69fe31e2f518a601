package app.main.helpers

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics.EventLogger
import app.auth.UpcAEncoder
import app.base.BaseViewModel
import domain.models.InAppUpdateDomainModel
import app.domain.usecase.BillingOrContextHolder
import app.domain.usecase.GetBookmarksCountUseCase
import app.domain.usecase.LocalRepositoryWrapper
import app.domain.usecase.UserUseCase

/**
 * [androidx.lifecycle.ViewModel] for the host `MainActivity`.
 */
class MainViewModel(
    val getBookmarksCountUseCase: GetBookmarksCountUseCase,
    val bookmarkRepository: UpcAEncoder,
    val settingsUseCase: LocalRepositoryWrapper,
    val userUseCase: UserUseCase,
    val paywallUseCase: BillingOrContextHolder,
    val analyticsTracker: AnalyticsTracker,
    val eventLogger: EventLogger
): BaseViewModel() {

    /**
     * Written by bookmarksCountCoroutine; null until the first count is loaded.
     */
    val bookmarksCount = MutableLiveData<Int>()
    /**
     * Has no initial value, so observers receive nothing until it is set.
     */
    val homeState = MutableLiveData<InAppUpdateDomainModel>()
}
