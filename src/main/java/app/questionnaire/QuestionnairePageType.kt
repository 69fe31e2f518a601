package app.questionnaire

/** Layout of a questionnaire page's answers: a list, or two columns of cards. */
enum class QuestionnairePageType {
  Vertical, Grid
}
