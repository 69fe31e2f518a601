/*
 * Coroutine body that resolves an intent's data URI through the Firebase repository and stores the
 * content URL in dynamicLinkModelId.
 */
package app.auth.ui

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

// Body launched by AuthViewModel.processDynamicLink: publishes null when the intent carries no link.
class ProcessDynamicLinkCoroutine(val intent: Intent, val viewModel: AuthViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataString: String? = intent.getDataString()
        if (dataString == null) {
            viewModel.dynamicLinkModelId.value = null
        } else {
            // The value is stored only after getContentUrl returns, so an exception keeps the
            // previous value.
            viewModel.dynamicLinkModelId.value = viewModel.dynamicLinkHandler.firebaseRepository.getContentUrl(dataString)
        }
    }
}
