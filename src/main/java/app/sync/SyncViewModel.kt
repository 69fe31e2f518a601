package app.sync

import app.auth.AuthRepositoryHolder
import app.auth.AuthStateUseCase
import app.base.BaseViewModel
import app.domain.usecase.FirebaseUseCase

/**
 * Sync view model of the graph: holds the use cases its screen reads the user's data through.
 */
class SyncViewModel(
    val firebaseUseCase: FirebaseUseCase,
    val authStateUseCase: AuthStateUseCase,
    val authRepository: AuthRepositoryHolder,
) : BaseViewModel()
