/*
 * Converts the pages into answers keyed by page index and sends them. For each page, the indices
 * of its selected items become the answer list, for example ["0","2"], or null when nothing is
 * selected. The last non-null data among the items becomes other. When no model is loaded, false
 * is posted and nothing is sent; otherwise the repository's response is posted.
 */
package app.questionnaire

import domain.models.QuestionnaireAnswerDomainModel
import domain.models.QuestionnaireAnswersDomainModel

suspend fun QuestionnaireViewModel.sendUserQuestionnaireData(
    answers: MutableMap<String, QuestionnaireAnswerDomainModel>
) {
  val pages = model?.pages ?: run {
    sendResult.postValue(false)
    return
  }
  pages.forEachIndexed { index, page ->
    val selectedAnswers = arrayListOf<String>()
    var userAnswer: String? = null
    page.content.forEachIndexed { subIndex, content ->
      if (content.isSelected) {
        selectedAnswers.add(subIndex.toString())
      }
      content.data?.run {
        userAnswer = this
      }
    }
    val model = QuestionnaireAnswerDomainModel(
      answers = selectedAnswers.takeIf { it.isNotEmpty() },
      other = userAnswer
    )
    answers[index.toString()] = model
  }
  val result = QuestionnaireAnswersDomainModel(
    answers = answers
  )
  val response = repository.repository.sendUserQuestionnaireData(result)
  sendResult.postValue(response)
}
