/*
 * Groups loaded courses, lessons, drills, bookmarks and partners into one value.
 */
package domain.models

import types.ItemType

data class ModelsHolderDomainModel(val coursesList: List<CourseDomainModel>,
                                   val lessonsList: List<LessonDomainModel>,
                                   val drillsList: List<DrillDomainModel>,
                                   val tasksList: List<Bookmark>,
                                   val partnersList: List<PartnerDomainModel>) {

    /**
     * typeCount and hasLoaded are declared in the body, so data-class equals, hashCode and copy
     * all ignore them.
     */
    var typeCount: Pair<out ItemType, Int>? = null
    var hasLoaded: Boolean = false

}
