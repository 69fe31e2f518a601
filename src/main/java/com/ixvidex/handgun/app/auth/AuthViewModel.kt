/*
 * Drives email-link sign-in: sendEmailLinkToUser logs the address, then asks the auth repository
 * in a coroutine to send a link, and posts the address with its result on loginResult.
 */
package com.ixvidex.handgun.app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import account.AuthRepository
import account.SessionManager
import account.TokenStore
import account.UserRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import model.AuthResult
import service.AppConfig
import service.DataStore
import service.EmailLinkSender

class AuthViewModel(
    val authRepository: AuthRepository,
    val userRepository: UserRepository,
    val tokenStore: TokenStore,
    val sessionManager: SessionManager,
    val emailLinkSender: EmailLinkSender,
    val dataStore: DataStore,
    config: AppConfig
) : BaseViewModel() {

    /**
     * Each value pairs the email with its AuthResult, so an observer knows which address the
     * outcome belongs to.
     */
    val loginResult = MutableLiveData<Pair<String, AuthResult>>()
    val signUpResult = MutableLiveData<AuthResult>()
    val linkResult   = MutableLiveData<AuthResult>()
    val emailLinkStatus  = MutableLiveData<String>()

    fun sendEmailLinkToUser(email: String) {
        ql.a_2.a_5.a("loginWithEmailLink: $email")
        // Runs on the coroutine context supplied by the base view model.
        viewModelScope.launch(dispatcher) {
            // The coroutine is tied to viewModelScope, so it is cancelled when the view model is
            // cleared and nothing is posted after that.
            loginResult.value = email to authRepository.sendLink(email)
        }
    }
}
