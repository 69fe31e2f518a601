/*
 * Decides whether free access applies by location, and only when the remote flag is enabled and
 * the user is not subscribed.
 */
package app.domain.usecase

import repository.BillingRepository
import repository.LocalRepository
import domain.repository.RemoteConfigRepository

class IsFreeLocationUseCase(
    private val billingRepository: BillingRepository,
    private val localRepository: LocalRepository,
    private val remoteRepository: RemoteConfigRepository
) {
    suspend fun execute(): Boolean = localRepository.getCountryCode().let { countryCode ->
        if (remoteRepository.isRemoteFreeLocationEnabled() && !billingRepository.isSubscribed()) {
            // A stored code other than "ua" denies it. An empty code or "ua" falls back to
            // checking whether getUserCountry() returns "UAH".
            if (countryCode.isNotEmpty() && countryCode != "ua") false else
                billingRepository.getUserCountry() == "UAH"
        } else false
    }
}
