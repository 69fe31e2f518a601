package app.domain.usecase

import android.os.Looper.getMainLooper
import app.data.datasource.AuthDataSource
import app.data.datasource.BillingDataSource
import app.data.datasource.FirebaseDataSource
import app.data.datasource.PurchaseDataSource
import app.data.datasource.RemoteConfigHolder
import app.data.firebase.BillingRepository
import app.data.firebase.FirebaseRepository
import app.data.firebase.PurchaseRepository
import app.data.firebase.RemoteConfigRepositoryImpl
import app.telemetry.ScopeHolder
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.GoogleAuthProvider
import domain.repository.StorageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.LocalRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GetSubscriptionAccessStatusUseCaseTest {

    /** Runs [block] off the main thread while the main looper delivers the task listeners. */
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) { shadowOf(getMainLooper()).idle(); Thread.sleep(5) }
        return runBlocking { result.await() }
    }

    /** The device store: cached lists and strings in memory, a device without a SIM country. */
    private val local = HashMap<String, Any?>().let { store ->
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getList", "getString" -> store[args[0]]
                "saveList", "saveString" -> store.put(args[0] as String, args[1]).let { null }
                "remove" -> store.remove(args[0]).let { null }
                "defaultLanguage" -> "en"
                "getCountryCode" -> ""
                "isPremium" -> false
                else -> null
            }
        } as LocalRepository
    }

    @Test
    fun subscriptionItemIsLockedUntilAMonthIsBought() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app)
        BillingStandIn.reset()
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start()).addConverterFactory(GsonConverterFactory.create()).build()
        val auth = AuthDataSource(app.packageName)
        await { auth.auth.signInWithCredential(GoogleAuthProvider.getCredential("subscriber@example.com", null)).await() }
        val scopeHolder = ScopeHolder()
        val billing = BillingRepository(
            BillingDataSource(app, scopeHolder, PurchaseRepository(PurchaseDataSource(retrofit), auth, scopeHolder))
        )
        val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StorageRepository::class.java)) { _, _, _ -> null }
        val firebase = FirebaseRepository(FirebaseDataSource(Dispatchers.IO), storage as StorageRepository, local)
        val language = GetLanguageUseCase(local)
        val bookmarks = GetUserBookmarksUseCase(firebase, local)
        val progress = GetProgressInfoMapUseCase(firebase, local)
        val drills = GetDrillsListUseCase(firebase, local, bookmarks, progress, language)
        val lessons = GetLessonsListUseCase(firebase, local, bookmarks, progress, drills, language)
        val getBaseModelById = GetBaseModelByIdUseCase(
            GetCourseByIdUseCase(GetCoursesListUseCase(firebase, local, bookmarks, progress, lessons, language), language, local),
            GetLessonByIdUseCase(lessons, language, local),
            GetTaskByIdUseCase(GetTasksListUseCase(firebase, local, billing, bookmarks, progress, language), language, local),
            GetDrillByIdUseCase(drills, language, local)
        )
        val remoteConfig = RemoteConfigRepositoryImpl(RemoteConfigHolder()).apply { init() }
        val useCase = GetSubscriptionAccessStatusUseCase(billing, getBaseModelById, IsFreeLocationUseCase(billing, local, remoteConfig))

        assertTrue(await { useCase.execute("t1") })
        assertFalse(await { useCase.execute("t2") })
        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        assertTrue(await { useCase.execute("t2") })
    }
}
