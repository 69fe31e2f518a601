/*
 * Implements the app's Firebase-backed repository. Feedbacks, courses and progress are read
 * through the data source on its default dispatcher and mapped to domain models. Course, partner,
 * lesson, task and drill lists go through callWithRetry, which repeats the block only on Firestore
 * exceptions. Feedbacks looked up by id keep their resolved note in an in-memory map until
 * clearCache runs. Bookmark and progress writes go to the signed-in user's profiles document and
 * do nothing when no user id is available.
 */
package app.data.firebase

import android.os.Bundle
import app.data.datasource.FirebaseDataSource
import app.data.datasource.GetAllFeedbacksCoroutine
import app.data.datasource.GetCoursesListCoroutine
import app.data.datasource.GetFeedbackByIdCoroutine
import app.data.datasource.GetFeedbacksFromModelByIdCoroutine
import app.data.datasource.getUserProgressInfo
import app.data.datasource.setVideoProgressForItem
import domain.repository.StorageRepository
import repository.LocalRepository
import app.telemetry.EntityMapper
import com.ixvidex.handgun.data.entity.ProgressParamsEntity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.ktx.Firebase
import domain.models.CourseDomainModel
import domain.models.PartnerDomainModel
import domain.models.FeedbackDomainModel
import domain.models.ProgressInfoDomainModel
import logging.AppLogger
import java.util.Date
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import domain.types.AccessState
import domain.types.ContentType
import domain.types.PurchaseType

/**
 * Feedback, course and progress reads use the injected data source, while the drill, partner,
 * lesson, task and bookmark coroutines receive this repository itself.
 */
class FirebaseRepository(
    val dataSource: FirebaseDataSource,
    val contentRepository: StorageRepository,
    val localRepository: LocalRepository
) : repository.FirebaseRepository {

    /**
     * Holds only feedbacks whose note has already been resolved, keyed by feedback id, so a cache
     * hit skips both the Firestore read and the note lookup.
     */
    val feedbackCache = mutableMapOf<String, FeedbackDomainModel>()

    /**
     * The whole coroutine call is repeated by callWithRetry if it throws a Firestore exception.
     */
    override suspend fun getDrillsList(
        id: String
    ) = callWithRetry {
        GetDrillsListCoroutine(this, id)()
    }

    //get all feedbacks at once
    override suspend fun getFeedbacks(): List<FeedbackDomainModel> {
        AppLogger.d("getAllFeedbacks: ")
        // No retry here, so a Firestore failure reaches the caller on the first attempt.
        val entitiesList = withContext(dataSource.defaultDispatcher) { GetAllFeedbacksCoroutine(dataSource)() }
        val result = mutableListOf<FeedbackDomainModel>()
        for (e in entitiesList) {
            result.add(EntityMapper.toFeedback(e))
        }
        return result
    }

    override suspend fun getFeedbacksForItem(modelId: String): List<FeedbackDomainModel> {
        val entitiesList = withContext(dataSource.defaultDispatcher) { GetFeedbacksFromModelByIdCoroutine(dataSource, modelId)() }
        val result = mutableListOf<FeedbackDomainModel>()
        for (e in entitiesList) {
            val feedback = EntityMapper.toFeedback(e)
            result.add(feedback)
        }
        return result
    }

    override suspend fun getFeedbackById(
        feedbackId: String
    ): FeedbackDomainModel {
        //get from cache if it's there
        val feedbackFromCache = feedbackCache[feedbackId]
        // A cached entry is returned even if its visibility or pinning has changed since it was
        // stored, until clearCache empties the map.
        if (feedbackFromCache != null) return feedbackFromCache

        AppLogger.d("getFeedbacksById: $feedbackId")
        val entity = withContext(dataSource.defaultDispatcher) { GetFeedbackByIdCoroutine(dataSource, feedbackId)() }
        val feedback = EntityMapper.toFeedback(
            entity
        )

        //get note body, a feedback without a note is returned as it is
        val noteKey = feedback.note ?: return feedback
        var noteBody: String? = null
        //get from local
        noteBody = localRepository.getNote(noteKey)
        // The note field first holds a key. A locally stored note for that key wins, and only
        // otherwise is the key turned into a download URL from storage.
        if (noteBody == null) {
            //fetch from storage
            try {
                noteBody = contentRepository.getDownloadableUrlLink(noteKey).toString()
            } catch (e: TimeoutCancellationException) {
                // A timeout leaves noteBody null, so the feedback is returned with no note rather
                // than with its key.
                AppLogger.e("getFeedbackById: $feedbackId", e)
            }
        }
        //set note body
        feedback.note = noteBody
        //put into cache
        if (feedback.isVisible && feedback.isPinned) {
            // Feedbacks that are hidden or unpinned are rebuilt on every call.
            feedbackCache[feedbackId] = feedback
        }
        return feedback
    }

    override suspend fun getCourses(
        id: String
    ): List<CourseDomainModel> {
        return callWithRetry {
            AppLogger.d("getCoursesList: localization $id")
            // Each element pairs a course entity with its localization for the requested id, so
            // title and description come from the localization and everything else from the
            // entity.
            val entitiesList = withContext(dataSource.defaultDispatcher) { GetCoursesListCoroutine(dataSource, id)() }
            val result = mutableListOf<CourseDomainModel>()
            for (value in entitiesList) {
                val entity = value.first
                val localization = value.second
                // Stored integers are used as enum ordinals, so accessState 0 maps to the first
                // AccessState constant, and a value past the last constant throws. Missing created
                // or updated timestamps become Date(0), the epoch.
                val item = CourseDomainModel(
                    entity.id,
                    localization.title,
                    localization.description,
                    entity.imagePreviews,
                    EntityMapper.toTechnicalInfo(entity.technicalInfo),
                    entity.videoPreview,
                    entity.audioPreview,
                    entity.duration,
                    AccessState.values()[entity.accessState],
                    entity.recommendedListId,
                    contentType = ContentType.values()[entity.contentType],
                    purchaseType = PurchaseType.values()[entity.purchaseType],
                    subtitle = entity.purchaseId,
                    entity.createdDate?.toDate() ?: Date(0),
                    entity.updatedDate?.toDate() ?: Date(0),
                    entity.lessonsListId
                )
                result.add(item)
            }
            result
        }
    }

    override suspend fun getPartners(): List<PartnerDomainModel> {
        return callWithRetry {
            GetPartnersListCoroutine(this)()
        }
    }

    override suspend fun getLessons(
        id: String
    ) = callWithRetry {
        GetLessonsListCoroutine(this, id)()
    }

    override suspend fun getTasks(
        id: String
    ) = callWithRetry {
        GetTasksListCoroutine(this, id)()
    }

    /**
     * Unlike the other list reads, bookmarks are fetched once without retry.
     */
    override suspend fun getBookmarks(): List<String> = GetUserBookmarksCoroutine(this)()

    override suspend fun getProgressInfoMap(): Map<String, ProgressInfoDomainModel> {
        val result = mutableMapOf<String, ProgressInfoDomainModel>()
        // The result is keyed by item id, and each stored progress entry is copied field by field
        // into a domain model.
        val params = withContext(dataSource.defaultDispatcher) { dataSource.getUserProgressInfo() }
        for (entry in params) {
            val id = entry.key
            val p = entry.value
            result[id] = ProgressInfoDomainModel(
                p.currentProgressMs,
                p.percentProgress,
                p.wasComplete
            )
        }
        return result
    }

    override fun setBookmark(id: String, setNew: Boolean) {
        // The analytics event is logged even when no user is signed in and the Firestore update
        // below is skipped.
        if (setNew) {
            val bundle = Bundle()
            bundle.putString("id", id)
            Firebase.analytics.logEvent("bookmark_added", bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("id", id)
            Firebase.analytics.logEvent("bookmark_removed", bundle)
        }
        //get user Id and update profile in Firestore
        val userId = dataSource.auth.uid
        if (userId.isNullOrEmpty()) return
        if (setNew) {
            // arrayUnion adds the id only if it is not already in the array, so repeated adds
            // leave a single entry.
            dataSource.firestore
                .collection("profiles")
                .document(userId)
                .update("bookmarks", FieldValue.arrayUnion(id))
        } else {
            // arrayRemove drops every occurrence of the id from the array.
            dataSource.firestore
                .collection("profiles")
                .document(userId)
                .update("bookmarks", FieldValue.arrayRemove(id))
        }
    }

    override fun updateVideoProgress(id: String, progressMs: Long, percent: Float, isComplete: Boolean) {
        //get user Id and update profile in Firestore
        val userId = dataSource.auth.uid
        if (userId.isNullOrEmpty()) return
        // The dotted field path replaces only this item's entry inside the progressInfo map. The
        // update is started without waiting for or checking its result.
        dataSource.firestore
            .collection("profiles")
            .document(userId)
            .update(
                "progressInfo.$id",
                ProgressParamsEntity(
                    progressMs,
                    percent,
                    isComplete
                )
            )
    }

    override suspend fun updateProgress(
        id: String,
        progress: Float,
        isComplete: Boolean
    ) {
        // Unlike updateVideoProgress, this path goes through the data source and suspends until it
        // returns.
        withContext(dataSource.defaultDispatcher) {
            dataSource.setVideoProgressForItem(id, progress, isComplete)
        }
    }

    /**
     * The dynamic link is resolved by the data source, and a null result is passed on to the
     * caller unchanged.
     */
    override suspend fun getContentUrl(contentId: String): String? {
        return dataSource.parseDynamicLink(contentId)
    }

    override suspend fun getDeepLink(contentId: String): String {
        return dataSource.createDynamicLink(contentId)
    }

    /**
     * Only the feedback map is cleared, since no other results are kept here.
     */
    override fun clearCache() {
        feedbackCache.clear()
    }

    //Call block of code with n tries to get result
    suspend fun <T> callWithRetry(
        tries: Int = 3,
        pause: Long = 700L,
        block: suspend () -> List<T>
    ): List<T> {
        // The range is inclusive, so tries = 3 allows four attempts in total. Any exception other
        // than FirebaseFirestoreException leaves at once without a retry.
        for (i in 0..tries) {
            try {
                return block()
            } catch (e: FirebaseFirestoreException) {
                AppLogger.d("callWithRetry: RETRY!")
                // The pause also runs after the final failed attempt, before the exception is
                // rethrown, so with the defaults a call that fails every time waits four times 700
                // ms, about 2.8 s.
                delay(pause)
                // On the last attempt the failure is recorded to Crashlytics and logged before it
                // is thrown to the caller.
                if (i == tries) {
                    e.fillInStackTrace()
                    Firebase.crashlytics.recordException(e)
                    AppLogger.e("callWithRetry: ", e)
                    throw e
                }
            }
        }
        // When every attempt throws a Firestore exception, the last one reaches the caller.
        return emptyList()
    }
}
