/*
 * Finds a drill by id in the list from GetDrillsListUseCase; on a miss it removes the stored
 * drills list for the current language and retries with fromRemote true.
 */
package app.domain.usecase

import repository.LocalRepository
import domain.models.DrillDomainModel

class GetDrillByIdUseCase(
    private val getDrillsListUseCase: GetDrillsListUseCase,
    private val userProvider: GetLanguageUseCase,
    private val localRepository: LocalRepository
) {
    suspend fun execute(id: String, fromRemote: Boolean): DrillDomainModel {
        val drillsList = getDrillsListUseCase.execute(fromRemote)
        return drillsList.firstOrNull { it.id == id }
            ?: run {
                localRepository.remove("drills_${userProvider.getLanguage().code}")
                // If the retry still lacks the id, NullPointerException is thrown.
                getDrillsListUseCase.execute(true).firstOrNull { it.id == id } ?: throw NullPointerException("Can't find model by id $id")
            }
    }
}
