package domain.repository

import domain.models.ItemDomainModel

typealias RecommendedAppsResponse = List<ItemDomainModel>

/** The items the backend recommends after an item. */
interface IRecommendedRepository {
    suspend fun getRecommended(country: String, includeFree: Boolean, lang: String): RecommendedAppsResponse
}
