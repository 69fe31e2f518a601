/*
 * Fetches recommended apps for a country and language on the coroutine context of a shared scope,
 * getting a REST auth token first and handing it to the data source.
 */
package app.data.firebase

import app.data.datasource.AuthDataSource
import app.data.datasource.RecommendedDataSource
import app.telemetry.ScopeHolder
import domain.repository.IRecommendedRepository
import domain.repository.RecommendedAppsResponse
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
    ): RecommendedAppsResponse {
        return withContext(scopeManager.scope.coroutineContext) {
            // The token is fetched again on each call, so callers need no token state of their
            // own.
            val token = authDataSource.getAuthTokenRest()
            // A failed result is rethrown here.
            dataSource.getRecommended(country, includeFree, token, lang).getOrThrow()
        }
    }
}
