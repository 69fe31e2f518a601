package domain.repository

import domain.models.QuestionnaireAnswersDomainModel
import domain.models.QuestionnaireParamsDomainModel

/** The onboarding questionnaire: whether the user completed it, its questions, sending the answers. */
interface IQuestionnaireRepository {
    suspend fun fetchUser(): Boolean
    suspend fun sendUserQuestionnaireData(question: QuestionnaireAnswersDomainModel): Boolean
    fun getQuestionnaireParams(): QuestionnaireParamsDomainModel
}
