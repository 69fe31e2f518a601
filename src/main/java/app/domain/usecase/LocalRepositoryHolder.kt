/*
 * Holds a LocalRepository as one read-only property and adds no behavior.
 */
package app.domain.usecase

import repository.LocalRepository

class LocalRepositoryHolder(val localRepository: LocalRepository)
