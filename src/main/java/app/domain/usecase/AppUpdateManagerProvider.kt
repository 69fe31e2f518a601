/*
 * Implements c_2<f_2> by delegating zza to the held provider, casting the result to f_2 and
 * throwing NullPointerException when that result is null.
 */
package app.domain.usecase

import repository.BillingRepository
import com.google.android.play.core.appupdate.f_2
import y7.c_2

class AppUpdateManagerProvider : c_2<f_2> {
    val provider: Any

    constructor(billingRepository: BillingRepository) {
        provider = billingRepository
    }

    constructor(provider: c_2<*>) {
        this.provider = provider
    }

    override fun zza(): f_2 {
        return (provider as c_2<*>).zza() as f_2?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
