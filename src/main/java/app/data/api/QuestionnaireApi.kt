/*
 * Retrofit declaration of one POST call that carries the answers body with an Authorization
 * header. The caller reads the outcome from the returned raw Response.
 */
package app.data.api

import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswersRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Sends the user's questionnaire answers.
 */
interface QuestionnaireApi {

    @POST("questionnaire/answers")
    suspend fun send(
        @Header("Authorization") token: String,
        @Body request: QuestionnaireAnswersRequest
    ): Response<Unit>
}
