package app.listeners

import repository.FirebaseRepository

class DynamicLinkCreator(private val viewModel: DetailsViewModel) {

    suspend operator fun invoke() {
        // Requires rootId to be set; the link is published through rootIdLiveData.
        viewModel.rootIdLiveData.value =
                (viewModel.linkRepo.repository as FirebaseRepository).getDeepLink(viewModel.rootId)
    }
}
