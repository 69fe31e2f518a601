package app.data.firebase

import app.data.datasource.AuthDataSource
import app.data.datasource.RecommendedDataSource
import app.telemetry.ScopeHolder
import domain.repository.IRecommendedRepository
import kotlinx.coroutines.withContext

class RecommendedRepository(
    private val dataSource: RecommendedDataSource,
    private val authDataSource: AuthDataSource,
    private val scopeManager: ScopeHolder,
) : IRecommendedRepository {
    override suspend fun getRecommended(
        country: String,
        includeFree: Boolean,
        lang: String
    ): RecommendedAppsResponse? {
        return withContext(scopeManager.getScope().coroutineContext) {
            val token = authDataSource.getAuthTokenRest()
            // The data source takes includeFree before country, unlike this method. A failed
            // result is rethrown here, so null only comes from a successful response.
            dataSource.getRecommended(token, includeFree, country, lang).getOrThrow()
        }
    }
}
