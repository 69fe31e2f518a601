package app.auth

import app.data.AuthRepository

/**
 * Holds the [AuthRepository] that tells whether a user is signed in.
 */
class AuthStateUseCase(val repository: AuthRepository)
