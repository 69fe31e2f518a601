package app.questionnaire

/**
 * isSelected and data are mutable answer state that sendUserQuestionnaireData reads per item.
 */
data class QuestionnairePageContentModel(
  val type: QuestionType,
  val title: String,
  val description: String? = null,
  val icon: Int? = null,
  val iconSelected: Int? = null,
  var isSelected: Boolean = false,
  var data: String? = null
)
