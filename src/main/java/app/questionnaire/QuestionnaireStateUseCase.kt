package app.questionnaire

import domain.repository.IQuestionnaireRepository

/**
 * Holds the [IQuestionnaireRepository] that tells whether the user completed the questionnaire.
 */
class QuestionnaireStateUseCase(val repository: IQuestionnaireRepository)
