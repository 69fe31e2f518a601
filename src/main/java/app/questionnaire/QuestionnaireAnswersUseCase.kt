package app.questionnaire

import domain.repository.IQuestionnaireRepository

/**
 * Holds the [IQuestionnaireRepository] that sends the questionnaire's answers.
 */
class QuestionnaireAnswersUseCase(val repository: IQuestionnaireRepository)
