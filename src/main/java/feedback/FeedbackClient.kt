package feedback

import W6.D3_2
import repository.FeedbackRepository
import app.domain.usecase.GetLanguageUseCase
import java.util.concurrent.atomic.AtomicReference

// The fields hold different objects depending on the constructor used
class FeedbackClient {
    /**
     * Nullable var because the storage-only constructor leaves it null.
     */
    var restService: Any? = null
    val storage: Any

    constructor(restRepository: FeedbackRepository, getLanguageUseCase: GetLanguageUseCase) {
        restService = restRepository
        storage = getLanguageUseCase
    }

    constructor(storage: D3_2) {
        this.storage = storage
    }

    constructor() {
        restService = AtomicReference<Any>()
        storage = i0.b_2<Any, Any>()
    }
}
