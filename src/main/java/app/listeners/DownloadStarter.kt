/*
 * Builds a download request for the currently published model, tagged with the details activity's
 * class name, and publishes it on downloadStatusLiveData. It does nothing when no model is loaded.
 */
package app.listeners

import com.ixvidex.handgun.app.details.DetailsActivity

class DownloadStarter(private val viewModel: DetailsViewModel) {

    suspend operator fun invoke() {
        val model = viewModel.detailsLiveData.value ?: return
        viewModel.downloadStatusLiveData.value = viewModel.downloadRepo
                .getDownloadRequest(model, DetailsActivity::class.java.name)
    }
}
