/*
 * Connects the questionnaire feature to Firebase, the REST backend and remote config. One method
 * checks completion status for the signed-in user. Another converts domain answers into request
 * objects and posts them with a fresh auth token. A third parses the questionnaire layout from a
 * remote config JSON string.
 */
package app.data.firebase

import app.data.datasource.AuthDataSource
import app.data.datasource.FirebaseDataSource
import app.data.datasource.QuestionnaireDataSource
import app.data.datasource.RemoteConfigHolder
import app.data.datasource.isQuestionnaireCompleted
import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswerRequest
import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswersRequest
import com.ixvidex.handgun.data.entity.QuestionnaireParamsEntity
import com.google.gson.Gson
import domain.models.QuestionnaireAnswersDomainModel
import domain.models.QuestionnaireParamsDomainModel
import domain.repository.IQuestionnaireRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class QuestionnaireRepository(
    private val dataSource: QuestionnaireDataSource,
    private val firebaseDataSource: FirebaseDataSource,
    private val authDataSource: AuthDataSource,
    private val configDataSource: RemoteConfigHolder,
) : IQuestionnaireRepository {

    override suspend fun fetchUser(): Boolean {
        // Fails before any network work when no user is signed in, so callers must catch the
        // exception or sign in first.
        val uid = authDataSource.auth.currentUser?.uid ?: throw NullPointerException("uid is null")
        return withContext(firebaseDataSource.defaultDispatcher) {
            firebaseDataSource.isQuestionnaireCompleted(uid)
        }
    }

    override suspend fun sendUserQuestionnaireData(question: QuestionnaireAnswersDomainModel): Boolean {
        val answersMapRequest = mutableMapOf<String, QuestionnaireAnswerRequest>()

        // Each answer is copied under the same question key; an empty answers map sends an empty
        // request.
        question.answers.forEach { (key, answer) ->
            answersMapRequest[key] = QuestionnaireAnswerRequest(
                answers = answer.answers,
                other = answer.other
            )
        }
        val token = authDataSource.getAuthTokenRest()
        val questionnaireAnswerRequest = QuestionnaireAnswersRequest(answersMapRequest)

        // Only the success flag of the result is kept, and any failure detail is dropped.
        val isSuccess = dataSource.sendUserQuestionnaireData(
            bearerToken = token,
            request = questionnaireAnswerRequest
        ).isSuccess
        // The pause runs on both success and failure, so every call takes at least one second
        // after the request finishes.
        delay(UI_DELAY) //  DO NOT REMOVE !!!
        return isSuccess
    }

    override fun getQuestionnaireParams(): QuestionnaireParamsDomainModel {
        val quesParamsJson = configDataSource.remoteConfig.getString("questionnaireConfig")

        val quesEntity: QuestionnaireParamsEntity = Gson().fromJson(
            quesParamsJson, QuestionnaireParamsEntity::class.java
        )

        // A missing question list stays null rather than becoming empty.
        return QuestionnaireParamsDomainModel(
            questions = quesEntity.questions?.let { it.toList() },
            mandatoryQuestions = quesEntity.mandatoryQuestions?.let { it.toList() }
        )
    }

    private companion object {
        const val UI_DELAY = 1000L
    }
}
