/*
 * Retrofit declaration of one authorized POST call that sends a purchase request body and returns
 * the raw Response for the caller to check.
 */
package app.data.api

import com.ixvidex.handgun.data.api.entity.PurchaseRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Server-side verification of a store purchase.
 */
interface PurchaseApi {

    @POST("purchases/verify")
    suspend fun verify(
        @Header("Authorization") token: String,
        @Body request: PurchaseRequest
    ): Response<Unit>
}
