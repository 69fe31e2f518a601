package app.feedback.purchase

/** Where FeedbackActivity starts; callers pass the ordinal as the feedback_navigation_type extra. */
enum class FeedbackNavigationType {
    LISTING, CAMERA, DETAILS, GALLERY, OFFER
}
