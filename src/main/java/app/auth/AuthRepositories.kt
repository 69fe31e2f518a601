package app.auth

import app.data.AuthRepository
import repository.LocalRepository

/**
 * Container that holds both authRepository and localRepository instances
 */
class AuthRepositories(
    val authRepository: AuthRepository,
    val localRepository: LocalRepository
)
