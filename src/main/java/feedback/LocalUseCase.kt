package feedback

import repository.LocalRepository

/**
 * Only wraps a private repository reference and declares no operations.
 */
class LocalUseCase(private val localRepository: LocalRepository)
