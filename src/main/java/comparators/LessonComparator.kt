package comparators

import domain.base.BaseModel
import domain.utils.ModelComparators

/** Lessons in the order of the number in their id. */
object LessonComparator : Comparator<BaseModel> by ModelComparators.drillsComparator
