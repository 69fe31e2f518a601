package app.feedback

import repository.FeedbackRepository

/** The feedback REST repository as the feedback view models hold it. */
class FeedbackRepositoryWrapper(val repository: FeedbackRepository)
