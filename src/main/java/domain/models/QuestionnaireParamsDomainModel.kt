/*
 * Lists question numbers and mandatory question numbers, both null by default.
 */
package domain.models

data class QuestionnaireParamsDomainModel(val questions: List<Int>? = null,
                                          val mandatoryQuestions: List<Int>? = null)
