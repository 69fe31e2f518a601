/*
 * Sends questionnaire answers on the injected dispatcher and turns the outcome into a Boolean
 * inside a Result that is never a failure.
 */
package app.data.datasource

import app.data.api.QuestionnaireApi
import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswersRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class QuestionnaireDataSource(
    private val defaultDispatcher: CoroutineDispatcher,
    private val retrofit: Retrofit,
) {

    private val questionnaireApi: QuestionnaireApi by lazy { retrofit.create(QuestionnaireApi::class.java) }

    suspend fun sendUserQuestionnaireData(
        bearerToken: String,
        request: QuestionnaireAnswersRequest
    ): Result<Boolean> {
        // The Result is always success, so callers must check the Boolean inside it to learn
        // whether sending worked.
        return Result.success(withContext(defaultDispatcher) {
            try {
                questionnaireApi.send(bearerToken, request)
                true
            } catch (e: Exception) {
                // Any thrown Exception becomes false, and the value returned by send is ignored.
                false
            }
        })
    }
}
