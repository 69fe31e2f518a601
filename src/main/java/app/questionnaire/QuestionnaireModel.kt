/*
 * Holds the questionnaire's pages; the no-argument constructor starts with an empty list.
 */
package app.questionnaire

data class QuestionnaireModel(
  @JvmField var pages: List<QuestionnairePageModel>
) {
  constructor() : this(pages = emptyList())
}
