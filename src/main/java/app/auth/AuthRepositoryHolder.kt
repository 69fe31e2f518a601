package app.auth

import app.data.AuthRepository

/**
 * Holder for `AuthRepository` instance
 */
class AuthRepositoryHolder(val authRepository: AuthRepository)
