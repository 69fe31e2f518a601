package app.auth.ui

import kotlinx.coroutines.CoroutineScope

// Body launched by AuthViewModel.loginWithGoogle: publishes the login result.
class LoginWithGoogleCoroutine(val viewModel: AuthViewModel, val token: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set only after the login returns; an exception leaves isGoogleLoginSuccess unchanged.
        viewModel.isGoogleLoginSuccess.value = viewModel.googleLoginUseCase.execute(token)
    }
}
