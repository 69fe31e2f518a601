package app.domain.usecase

import app.domain.repositories.LocalRepository

/**
 * Only stores the repository; it declares no members of its own.
 */
class LocalStorageUseCase(
    private val localRepository: LocalRepository
)
