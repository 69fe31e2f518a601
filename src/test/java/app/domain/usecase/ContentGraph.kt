package app.domain.usecase

import android.content.Context
import androidx.preference.PreferenceManager
import app.data.datasource.ContentDownloader
import app.data.datasource.FirebaseDataSource
import app.data.datasource.PushScheduler
import app.data.firebase.DownloadCacheRepository
import app.data.firebase.FirebaseRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvidex.handgun.data.repository.ContentRepository
import kotlinx.coroutines.Dispatchers
import repository.BillingRepository
import java.lang.reflect.Proxy

/**
 * The content graph as app/di/AppComponent builds it, over the Firestore, Auth and Storage
 * stand-ins, with the sample profile (tester@example.com) signed in and [savedLanguage] saved.
 */
class ContentGraph(val context: Context, savedLanguage: String = "en") {
    init {
        FirebaseApp.initializeApp(context)
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", savedLanguage).commit()
    }

    val local = DownloadCacheRepository(PushScheduler(context))
    val storage = ContentRepository(ContentDownloader(context))
    val firebase = FirebaseRepository(FirebaseDataSource(Dispatchers.Unconfined), storage, local)
    val language = GetLanguageUseCase(local)
    val bookmarks = GetUserBookmarksUseCase(firebase, local)
    val progress = GetProgressInfoMapUseCase(firebase, local)
    val drills = GetDrillsListUseCase(firebase, local, bookmarks, progress, language)
    val lessons = GetLessonsListUseCase(firebase, local, bookmarks, progress, drills, language)
    val courses = GetCoursesListUseCase(firebase, local, bookmarks, progress, lessons, language)

    // Only tasks ask billing, and no test here reaches a task.
    private val noBilling = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BillingRepository::class.java)) { _, m, _ ->
        error("billing not used: ${m.name}")
    } as BillingRepository
    val tasks = GetTasksListUseCase(firebase, local, noBilling, bookmarks, progress, language)
    val byId = GetBaseModelByIdUseCase(
        GetCourseByIdUseCase(courses, language, local), GetLessonByIdUseCase(lessons, language, local),
        GetTaskByIdUseCase(tasks, language, local), GetDrillByIdUseCase(drills, language, local)
    )
    val drillsInModel = GetDrillsInModelUseCase(courses, lessons, drills)
}
