package feedback

import repository.FeedbackRepository
import app.domain.usecase.GetLanguageUseCase

// Holds the feedback REST repository and the language use case
class FeedbackClient {
    /**
     * Nullable var, typed Any as the payment screen reads it.
     */
    var restService: Any? = null
    val storage: Any

    constructor(restRepository: FeedbackRepository, getLanguageUseCase: GetLanguageUseCase) {
        restService = restRepository
        storage = getLanguageUseCase
    }
}
