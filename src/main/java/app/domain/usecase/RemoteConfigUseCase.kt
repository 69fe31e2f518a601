package app.domain.usecase

import domain.repository.RemoteConfigRepository

/**
 * Holds the [RemoteConfigRepository] that gives the soft and hard update versions.
 */
class RemoteConfigUseCase(val repository: RemoteConfigRepository)
