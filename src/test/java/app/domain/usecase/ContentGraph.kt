package app.domain.usecase

import android.content.Context
import androidx.preference.PreferenceManager
import app.di.AppComponent
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvidex.handgun.app.AndroidApplication

/**
 * The content graph as the app's object graph (app/di/AppComponent) builds it, over the Firestore,
 * Auth, Storage, Billing and REST stand-ins, with the sample profile (tester@example.com) signed in
 * and [savedLanguage] saved.
 */
class ContentGraph(val context: Context, savedLanguage: String = "en") {
    init {
        BackendServer.start()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", savedLanguage).commit()
    }

    private val graph = (context.applicationContext as AndroidApplication).generatedComponent() as AppComponent
    val local = graph.httpClient.get()
    val storage = graph.workerPolicy.get()
    val firebase = graph.gsonClient.get()
    val billing: repository.BillingRepository = graph.contentRepo.get()
    val courses = graph.createUserRepository()
    val lessons = graph.createAccountRepository()
    val drills = graph.createContentRepository()
    val byId = AppComponent.createRepositories(graph)
    val drillsInModel = GetDrillsInModelUseCase(courses, lessons, drills)
}
