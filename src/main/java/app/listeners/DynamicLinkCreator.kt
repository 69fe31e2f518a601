package app.listeners

import kotlin.coroutines.Continuation


class DynamicLinkCreator(private val viewModel: DetailsViewModel) {

    /** The form the Java click listener builds it in (the continuation is unused). */
    constructor(viewModel: DetailsViewModel, continuation: Continuation<*>?) : this(viewModel)

    suspend operator fun invoke() {
        // Requires rootId to be set; the link is published through rootIdLiveData.
        viewModel.rootIdLiveData.value =
                viewModel.linkRepo.getDeepLink(viewModel.rootId)
    }
}
