package sorting

import domain.base.BaseModel

/** Items with feedbacks: unviewed answers first (feedback state order), then by title. */
val modelComparator: Comparator<BaseModel> = compareBy<BaseModel> { it.feedbackState }.thenBy { it.title }
