/*
 * Gathers courses, lessons, drills, tasks and partners into one ModelsHolderDomainModel. Courses,
 * lessons, drills and tasks are fetched one after another, each with true as its first argument,
 * and each is re-sorted with the shared homeComparator. Partners are passed through unsorted.
 */
package app.domain.usecase

import domain.models.ModelsHolderDomainModel
import domain.utils.ModelComparators

class GetHomeDataUseCase(
    private val getCoursesListUseCase: GetCoursesListUseCase,
    private val getLessonsListUseCase: GetLessonsListUseCase,
    private val getDrillsListUseCase: GetDrillsListUseCase,
    private val getTasksListUseCase: GetTasksListUseCase,
    private val getPartnersListUseCase: GetPartnersListUseCase
) {
    suspend fun execute(): ModelsHolderDomainModel {
        val mCourseList = getCoursesListUseCase.execute(true).run {
            sortedWith(ModelComparators.homeComparator)
        }
        val mLessonList = getLessonsListUseCase.execute(true).run {
            sortedWith(ModelComparators.homeComparator)
        }
        val mDrillsList = getDrillsListUseCase.execute(true).run {
            sortedWith(ModelComparators.homeComparator)
        }
        val mTaskList = getTasksListUseCase.execute(true, true).run {
            sortedWith(ModelComparators.homeComparator)
        }
        // The run block returns the list unchanged, so partners keep the order that the use case
        // gives.
        val mPartnersList = getPartnersListUseCase.execute().run {
            this
        }
        return ModelsHolderDomainModel(
            coursesList = mCourseList,
            lessonsList = mLessonList,
            drillsList = mDrillsList,
            tasksList = mTaskList,
            partnersList = mPartnersList
        )
    }
}
