/*
 * Fetches recommended items through Retrofit's RecommendedService and maps each returned entity to
 * an ItemDomainModel in the requested language. The Result holds either that list or the HTTP
 * error body.
 */
package app.data.datasource

import com.ixvidex.handgun.data.entity.EducationLocalizationEntity
import com.ixvidex.handgun.data.exception.RestApiException
import domain.models.ItemDomainModel
import types.ItemType
import domain.types.PurchaseType
import mapping.ItemTypes
import retrofit2.Retrofit
import services.RecommendedService

class RecommendedDataSource(private val retrofit: Retrofit) {

    private val api: RecommendedService by lazy {
        retrofit.create(RecommendedService::class.java)
    }

    suspend fun getRecommended(
        query: String,
        isCompact: Boolean,
        authToken: String,
        language: String
    ): Result<List<ItemDomainModel>> {
        val response = api.getRecommended(query, isCompact, authToken, language)
        return if (response.isSuccessful()) {
            // A missing body or list gives a successful empty list. A missing translation falls
            // back to a default localization entity, and an unknown id falls back to
            // ItemType.Drill.
            val list = response.body()?.recommendedList?.map { item ->
                val localization = item.localization[language] ?: EducationLocalizationEntity()
                // purchaseType is used as an ordinal, so a value outside PurchaseType's range
                // throws here instead of producing a failed Result.
                ItemDomainModel(
                    item.id,
                    ItemTypes.fromId(item.id) ?: ItemType.Drill,
                    localization.title,
                    localization.description,
                    item.imagePreviews,
                    PurchaseType.values()[item.purchaseType]
                )
            } ?: emptyList()

            Result.success(list)
        } else {
            Result.failure(RestApiException(response.errorBody()?.string()))
        }
    }

}
