/*
 * Holds questionnaire answers keyed by string, with one answer object per key.
 */
package domain.models

data class QuestionnaireAnswersDomainModel(val answers: Map<String, QuestionnaireAnswerDomainModel>)
