package app.questionnaire2

/** Receives the text of a questionnaire answer field after each edit. */
interface TextChangeListener {
    fun onTextChanged(data: String)
}
