/*
 * Sends a purchase for verification through a Retrofit-created API and returns whether the
 * response was successful, logging both the request and the response.
 */
package app.data.datasource

import app.data.api.PurchaseApi
import logging.AppLogger
import com.ixvidex.handgun.data.api.entity.PurchaseRequest
import kotlinx.coroutines.delay
import retrofit2.Retrofit

class PurchaseDataSource(
    private val retrofit: Retrofit,
) {

    private val purchaseApi: PurchaseApi by lazy { retrofit.create(PurchaseApi::class.java) }

    suspend fun verifyPurchase(
        bearerToken: String,
        request: PurchaseRequest
    ): Boolean {
        AppLogger.logger.log("verifyPurchase: request $request")
        val res = purchaseApi.verify(bearerToken, request)
        AppLogger.logger.log("verifyPurchase: res=$res")
        // The caller is held two more seconds after the response arrives, before the result is
        // returned.
        delay(2000)
        return res.isSuccessful
    }
}
