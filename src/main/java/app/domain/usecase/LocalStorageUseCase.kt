package app.domain.usecase

import repository.LocalRepository

/**
 * Only stores the repository; it declares no members of its own.
 */
class LocalStorageUseCase(
    val repository: LocalRepository
)
