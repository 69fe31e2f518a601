/*
 * Declares the app's Firestore access: content lists per language, partners, and the signed-in
 * user's bookmarks, progress and feedbacks. Implementations supply the reads and writes.
 */
package repository

import domain.models.CourseDomainModel
import domain.models.DrillDomainModel
import domain.models.FeedbackDomainModel
import domain.models.LessonDomainModel
import domain.models.PartnerDomainModel
import domain.models.ProgressInfoDomainModel
import domain.models.TaskDomainModel

/** The content and the signed-in user's profile (bookmarks, progress, feedbacks) in Firestore. */
interface FirebaseRepository {
    suspend fun getCourses(language: String): List<CourseDomainModel>
    suspend fun getLessons(language: String): List<LessonDomainModel>
    suspend fun getDrillsList(language: String): List<DrillDomainModel>
    suspend fun getTasks(language: String): List<TaskDomainModel>
    suspend fun getPartners(): List<PartnerDomainModel>
    suspend fun getBookmarks(): List<String>
    suspend fun getProgressInfoMap(): Map<String, ProgressInfoDomainModel>
    /**
     * Bookmark and video-progress writes are not suspending, unlike updateProgress below, so
     * callers cannot wait for them through this interface.
     */
    fun setBookmark(id: String, setNew: Boolean)
    fun updateVideoProgress(id: String, progressMs: Long, percent: Float, isComplete: Boolean)
    suspend fun updateProgress(id: String, progress: Float, isComplete: Boolean)
    suspend fun getFeedbacks(): List<FeedbackDomainModel>
    suspend fun getFeedbacksForItem(modelId: String): List<FeedbackDomainModel>
    suspend fun getFeedbackById(feedbackId: String): FeedbackDomainModel
    /**
     * The content URL may be null, while the deep link is declared non-null.
     */
    suspend fun getContentUrl(contentId: String): String?
    suspend fun getDeepLink(contentId: String): String
    fun clearCache()
}
