package app.questionnaire

import domain.repository.IQuestionnaireRepository

/**
 * Holds the [IQuestionnaireRepository] that gives the questionnaire's questions.
 */
class QuestionnaireUseCase(val repository: IQuestionnaireRepository)
