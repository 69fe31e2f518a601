/*
 * Gathers the subscription, user email, combined cache size and language into one settings model,
 * reading each from its source in turn before building it.
 */
package app.domain.usecase

import repository.BillingRepository
import repository.LocalRepository
import domain.models.SettingsDomainModel

class SettingsModelUseCase(
    private val billingRepository: BillingRepository, 
    private val localRepository: LocalRepository,
    private val profileSource: GetLanguageUseCase,
    private val settingsStore: GetUserEmailUseCase,
) {
    suspend fun loadSettings(): SettingsDomainModel {
        // These calls run one after another, so if any of them throws, the exception propagates
        // and no model is built.
        val subscriptionDomainModel = billingRepository.getSubscription()
        val email = settingsStore.execute()
        // cacheData is the size of the downloaded drills, tasks and feedbacks together.
        val cacheSize = localRepository.getDrillsCacheSize() + localRepository.getTasksCacheSize() + localRepository.getFeedbacksCacheSize()
        val language = profileSource.getLanguage()
        
        return SettingsDomainModel(
            subscription = subscriptionDomainModel,
            userEmail = email,
            cacheSize = cacheSize,
            language = language,
        )
    }
}
