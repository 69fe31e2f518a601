package app.domain.usecase

import domain.models.Bookmark
import repository.LocalRepository

/**
 * Domain use case to fetch a single Bookmark by its ID.
 *
 * This use case finds a Bookmark from the available tasks list based on its unique identifier.
 */
class GetTaskByIdUseCase(
    val taskSource: GetTasksListUseCase,
    val userProvider: GetLanguageUseCase,
    val localRepository: LocalRepository
) {
    /**
     * Fetches a Bookmark by its ID.
     *
     * @param taskId The unique identifier of the Bookmark to fetch
     * @param forceRefresh Not read: the list is always asked for its purchases, which Details prices and unlocks by
     * @return The Bookmark matching the given ID
     * @throws NullPointerException if no Bookmark is found with the given ID
     */
    suspend fun execute(taskId: String, forceRefresh: Boolean): Bookmark =
        taskSource.execute(withPurchases = true)
            .find { it.id == taskId }
            ?: run {
                // Task not found in cached data - invalidate and retry
                val cacheKey = "tasks_" + userProvider.getLanguage().code
                // The key is built from the current language, for example code "en" gives
                // "tasks_en". It is invalidated before the forced refetch so the retry does not
                // reuse the same cached list.
                localRepository.remove(cacheKey)
                // The retry runs even when forceRefresh was already true. If it also misses, the
                // elvis below throws, so at most two lookups run.
                taskSource.execute(true).find { it.id == taskId }
            }
            ?: throw NullPointerException("Can't find model by id $taskId")
}
