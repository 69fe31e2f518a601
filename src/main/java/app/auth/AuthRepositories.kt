package app.auth

import app.data.AuthRepository
import app.data.LocalRepository

/**
 * Container that holds both authRepository and localRepository instances
 */
class AuthRepositories(
    val authRepository: AuthRepository,
    val localRepository: LocalRepository
)
