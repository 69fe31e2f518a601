/*
 * Holds one feedback entry on an item, with an optional answer. The note is its only mutable
 * field, and updatedAt is accepted but not stored.
 */
package domain.models

import java.util.Date

class FeedbackDomainModel(val id: String,
                          val itemId: String,
                          var note: String?,
                          val reason: String?,
                          val isVisible: Boolean,
                          val isPinned: Boolean,
                          val createdAt: Date?,
                          updatedAt: Date?,
                          val answer: ReviewAnswerDomainModel?)
