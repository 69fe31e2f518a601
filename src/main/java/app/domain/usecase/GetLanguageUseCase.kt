/*
 * Resolves the current Language from the stored "language" code, saving the repository's default
 * code first when none is stored.
 */
package app.domain.usecase

import app.language.Language
import repository.LocalRepository

class GetLanguageUseCase(private val localRepository: LocalRepository) {
    fun getLanguage() = Language.fromCode(
        localRepository.getString("language") ?: localRepository.defaultLanguage().also {
            localRepository.saveString("language", it)
        })
}
