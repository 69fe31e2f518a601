package feedback

import repository.LocalRepository

/**
 * The device repository as the record screen reads it (sending a video).
 */
class LocalUseCase(val localRepository: LocalRepository)
