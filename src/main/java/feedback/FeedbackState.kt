package feedback

/** What the details screen's feedback button shows: the offer, the user's vote, or a vote already changed. */
enum class FeedbackState {
    INITIAL, LIKE, DISLIKE, ALREADY_CHANGED
}
