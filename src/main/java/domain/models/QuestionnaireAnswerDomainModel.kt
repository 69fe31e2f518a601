/*
 * One answer made of chosen options and free text, both null by default.
 */
package domain.models

data class QuestionnaireAnswerDomainModel(val answers: List<String>? = null,
                                          val other: String? = null)
