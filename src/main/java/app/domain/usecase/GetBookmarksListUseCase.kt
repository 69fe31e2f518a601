/*
 * Builds the bookmarks list: the saved ids are matched against the course, lesson and drill lists
 * loaded with fromRemote false and against the extras list, and the matches come back grouped by
 * kind.
 */
package app.domain.usecase

import domain.models.Bookmark
import domain.base.BaseModel
import domain.models.CourseDomainModel
import domain.models.DrillDomainModel
import domain.models.LessonDomainModel

class GetBookmarksListUseCase(
    private val savedItemsUseCase: GetUserBookmarksUseCase,
    private val getCoursesListUseCase: GetCoursesListUseCase,
    private val getLessonsListUseCase: GetLessonsListUseCase,
    private val getDrillsListUseCase: GetDrillsListUseCase,
    private val getExtrasListUseCase: GetTasksListUseCase
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun execute(): List<BaseModel> {
        val ids = savedItemsUseCase.execute()
        val coursesList = getCoursesListUseCase.execute(fromRemote = false)
        val lessonsList = getLessonsListUseCase.execute(false)
        val drillsList = getDrillsListUseCase.execute(false)
        val extrasList = getExtrasListUseCase.execute()


        val courses = arrayListOf<CourseDomainModel>()
        val lessons = arrayListOf<LessonDomainModel>()
        val drills = arrayListOf<DrillDomainModel>()
        val extras = arrayListOf<Bookmark>()

        // the id prefix tells the kind of the bookmarked item
        for (id in ids) {
            // The prefix checks are independent, so an id whose prefix fits none of c, l, d or t
            // is dropped, as is one missing from its list; a repeated id is added twice.
            if (id.startsWith("c")) {
                coursesList.firstOrNull { it.id == id }?.let { course -> courses.add(course) }
            }
            if (id.startsWith("l")) {
                lessonsList.firstOrNull { it.id == id }?.let { lesson -> lessons.add(lesson) }
            }

            if (id.startsWith("d")) {
                drillsList.firstOrNull { it.id == id }?.let { drill -> drills.add(drill) }
            }

            if (id.startsWith("t")) {
                extrasList.firstOrNull { it.id == id }?.let { extra -> extras.add(extra) }
            }
        }

        // Kinds are appended as courses, lessons, drills, then extras, while each kind keeps the
        // order of the saved ids; for example ids l2, c1 give c1 then l2.
        val result = arrayListOf<BaseModel>()
        result.addAll(courses)
        result.addAll(lessons)
        result.addAll(drills)
        result.addAll(extras)
        return result

    }
}
