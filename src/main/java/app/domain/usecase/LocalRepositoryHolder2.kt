/*
 * Holds a LocalRepository and exposes it as a public property.
 */
package app.domain.usecase

import repository.LocalRepository

class LocalRepositoryHolder2(val localRepository: LocalRepository)
