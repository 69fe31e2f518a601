package app.auth.ui

import kotlinx.coroutines.CoroutineScope

// Body launched by AuthViewModel.loginUserWithEmailLink: publishes the login result.
class LoginWithEmailLinkCoroutine(val viewModel: AuthViewModel, val email: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is set only after the login returns; an exception leaves isLoginWithEmailLinkSuccess
        // unchanged.
        viewModel.isLoginWithEmailLinkSuccess.value = viewModel.emailLinkUseCase.execute(email)
    }
}
