package feedback

import repository.FeedbackRepository

/**
 * The feedback REST repository as the feedback screens read it.
 */
class RestHolder(val source: FeedbackRepository)
