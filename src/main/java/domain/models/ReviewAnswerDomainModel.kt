/*
 * Stores only the answer text; createdAt and reviewerId are accepted but not kept.
 */
package domain.models

import java.util.Date

class ReviewAnswerDomainModel(createdAt: Date?,
                              reviewerId: String,
                              val answer: String)
