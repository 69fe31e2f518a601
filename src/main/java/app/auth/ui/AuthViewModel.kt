package app.auth.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepositoryHolder
import app.auth.LoginWithEmailLinkUseCase
import app.auth.LoginWithGoogleUseCase
import app.auth.SendEmailLinkToUserUseCase
import app.base.BaseViewModel
import app.domain.usecase.BillingOrContextHolder
import app.domain.usecase.FirebaseUseCase
import app.domain.usecase.LocalStorageUseCase
import app.model.AuthResult
import com.ixvidex.handgun.domain.exceptions.Failure
import kotlinx.coroutines.launch

/**
 * Sign-in screen state: the e-mail link request, the login by link or Google account, and the
 * shared item a dynamic link points to. Results are set by the coroutines the screen launches.
 */
class AuthViewModel(
    val sendEmailLinkUseCase: SendEmailLinkToUserUseCase,
    val authRepository: AuthRepositoryHolder,
    val googleLoginUseCase: LoginWithGoogleUseCase,
    val emailLinkUseCase: LoginWithEmailLinkUseCase,
    val session: LocalStorageUseCase,
    val dynamicLinkHandler: FirebaseUseCase,
    billing: BillingOrContextHolder,
) : BaseViewModel() {

    /** The address the link was requested for, with the outcome. */
    val isEmailLinkSend = MutableLiveData<Pair<String, AuthResult>>()
    val isLoginWithEmailLinkSuccess = MutableLiveData<AuthResult>()
    val isGoogleLoginSuccess = MutableLiveData<AuthResult>()

    /** Id of the shared item, or null when the link names none. */
    val dynamicLinkModelId = MutableLiveData<String?>()

    val notifyFailureEvent: LiveData<Failure> get() = failure

    fun sendEmailLink(email: String) {
        viewModelScope.launch(dispatcher) {
            isEmailLinkSend.value = email to sendEmailLinkUseCase.execute(email)
        }
    }

    /** The sign-in screen's name of [sendEmailLink]. */
    fun sendEmailLogin(email: String) = sendEmailLink(email)
}
