/*
 * Fetches recommended items for a query using the language code and subscription flag, then sets
 * isCompleted on items whose id appears in the ranking use case's result, and returns that same
 * list.
 */
package app.domain.usecase

import domain.repository.IRecommendedRepository as RecommendedRepository
import repository.BillingRepository
import domain.models.ItemDomainModel

class RecommendedListUseCase(
    private val recommendedRepository: RecommendedRepository,
    private val rankingUseCase: GetUserBookmarksUseCase,
    private val accountUseCase: GetLanguageUseCase,
    private val appConfig: BillingOrContextHolder,
) {
    suspend fun loadRecommended(searchQuery: String): List<ItemDomainModel> {
        val language = accountUseCase.getLanguage()
        val isPremium = (appConfig.dependency as BillingRepository).isSubscribed()
        val recommended = recommendedRepository.getRecommended(searchQuery, isPremium, language.code)
        val rankingData = rankingUseCase.execute()
        // Flag every recommended item whose id is among the fetched ids
        for (rankItem in rankingData) {
            // Only the first item with a given id is flagged; later items that share that id stay
            // as they were.
            val item = recommended.firstOrNull { it.id == rankItem }
            if (item != null) {
                item.isCompleted = true
            }
        }
        return recommended
    }
}
