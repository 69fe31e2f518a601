/*
 * One questionnaire page, with its title, optional description, layout type, items and mutable
 * flags.
 */
package app.questionnaire

data class QuestionnairePageModel(
  @JvmField val content: List<QuestionnairePageContentModel>,
  val title: String?,
  val pageType: QuestionnairePageType,
  val description: String? = null,
  @JvmField var isAnySelected: Boolean = false,
  var isMandatory: Boolean = false,
  var isExcluded: Boolean = false
)
