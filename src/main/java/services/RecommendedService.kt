/*
 * Retrofit declaration of the recommendations call: a GET with item id, compact flag and language
 * as query parameters and the token as the Authorization header.
 */
package services

import com.ixvidex.handgun.data.api.models.RecommendedResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Items recommended after the item whose id is the query.
 */
interface RecommendedService {

    @GET("recommended")
    suspend fun getRecommended(
        @Query("itemId") query: String,
        @Query("compact") isCompact: Boolean,
        @Header("Authorization") authToken: String,
        @Query("lang") language: String
    ): Response<RecommendedResponse>
}
