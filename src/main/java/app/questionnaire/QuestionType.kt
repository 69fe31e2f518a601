package app.questionnaire

/** How an answer item of a questionnaire page is shown and chosen; numbered from 1 in this order. */
enum class QuestionType {
  Option, RadioWithText, Checkbox, CheckboxWithText, Card, Text
}
