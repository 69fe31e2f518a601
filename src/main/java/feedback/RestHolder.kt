package feedback

import repository.FeedbackRepository

/**
 * Only stores the repository privately and declares no behaviour.
 */
class RestHolder(private val restRepository: FeedbackRepository)
