package app.settings

import app.base.BaseViewModel
import app.domain.usecase.GetLanguageUseCase

/**
 * Profile view model of the graph: holds the language use case.
 */
class ProfileViewModel(val getLanguageUseCase: GetLanguageUseCase) : BaseViewModel()
