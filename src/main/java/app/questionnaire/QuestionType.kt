package app.questionnaire

/** How an answer item of a questionnaire page is shown and chosen. */
enum class QuestionType {
  Option, RadioWithText, Checkbox, CheckboxWithText, Text, Card
}
