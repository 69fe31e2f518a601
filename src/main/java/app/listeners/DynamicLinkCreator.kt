package app.listeners


class DynamicLinkCreator(private val viewModel: DetailsViewModel) {

    suspend operator fun invoke() {
        // Requires rootId to be set; the link is published through rootIdLiveData.
        viewModel.rootIdLiveData.value =
                viewModel.linkRepo.getDeepLink(viewModel.rootId)
    }
}
