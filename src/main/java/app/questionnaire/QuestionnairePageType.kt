package app.questionnaire

/** Layout of a questionnaire page's answers: a list, or two columns of cards; numbered from 1. */
enum class QuestionnairePageType {
  Vertical, Grid
}
