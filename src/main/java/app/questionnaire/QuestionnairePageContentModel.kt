/*
 * One answer item on a page; the send step reads back its mutable isSelected and data.
 */
package app.questionnaire

data class QuestionnairePageContentModel(
  @JvmField val type: QuestionType,
  val title: String,
  val description: String? = null,
  val icon: Int? = null,
  val iconSelected: Int? = null,
  @JvmField var isSelected: Boolean = false,
  @JvmField var data: String? = null
)
