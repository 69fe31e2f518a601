/*
 * Keeps the feedback REST repository private and exposes no methods.
 */
package feedback

import repository.FeedbackRepository

class RestUseCase(private val restRepository: FeedbackRepository)
