package app.domain.usecase

import repository.LocalRepository

/**
 * Only stores the repository (read by the feedback screens for the device checks); it declares no members of its own.
 */
class LocalStorageUseCase(
    val localRepository: LocalRepository
)
