package state

/** Where an item's feedbacks stand: none, some not yet viewed, some hidden (not reviewed), all seen. */
enum class FeedbackState {
    Empty, Unviewed, Unreviewed, Exist
}
