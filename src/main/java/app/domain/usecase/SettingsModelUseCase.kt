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
        val subscriptionDomainModel = billingRepository.getSubscription()
        val email = settingsStore.execute()
        // cacheData is the sum of current time, expiry and cache size. For example, 1000 + 60 + 5
        // gives 1065.
        val cacheSize = localRepository.currentTimeMillis() + localRepository.getExpiry() + localRepository.getCacheSize()
        val language = profileSource.getLanguage()
        
        return SettingsDomainModel(
            currentSubscriptionDomainModel = subscriptionDomainModel,
            email = email,
            cacheData = cacheSize,
            currentLanguage = language,
        )
    }
}
