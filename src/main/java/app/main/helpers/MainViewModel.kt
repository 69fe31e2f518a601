/*
 * Holds the use cases and repositories that MainActivity's helpers call, together with the
 * observable state they write: the bookmark count, the in-app update model and the search-result
 * flag. Helper coroutines such as bookmarksCountCoroutine read a use case from here and then set
 * the matching LiveData value.
 */
package app.main.helpers

import androidx.lifecycle.MutableLiveData
import app.auth.AuthStateUseCase
import app.base.BaseViewModel
import domain.models.InAppUpdateDomainModel
import app.domain.usecase.BillingOrContextHolder
import app.domain.usecase.GetBookmarksCountUseCase
import app.domain.usecase.LocalRepositoryWrapper
import app.domain.usecase.RemoteConfigUseCase
import app.questionnaire.QuestionnaireStateUseCase
import app.questionnaire.QuestionnaireUseCase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [androidx.lifecycle.ViewModel] for the host `MainActivity`.
 */
class MainViewModel(
    val getBookmarksCountUseCase: GetBookmarksCountUseCase,
    val authUseCase: AuthStateUseCase,
    val fistVisitRepository: LocalRepositoryWrapper,
    val inAppUpdateUseCase: RemoteConfigUseCase,
    val paywallUseCase: BillingOrContextHolder,
    val questionnaireStateUseCase: QuestionnaireStateUseCase,
    val questionnaireUseCase: QuestionnaireUseCase
): BaseViewModel() {

    /**
     * Set by bookmarksCountCoroutine once the use case returns.
     */
    val bookmarksCount = MutableLiveData<Int>()
    /**
     * Observable holder for the in-app update state.
     */
    val homeState = MutableLiveData<InAppUpdateDomainModel>()

    /**
     * Enables the action button; nothing turns it off yet.
     */
    val hasSearchResult = MutableStateFlow(true)
}
