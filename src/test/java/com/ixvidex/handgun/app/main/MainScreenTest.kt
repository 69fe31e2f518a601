/*
 * Checks where MainActivity's start flow leads when it is launched as the launcher does, and what
 * the main content does once it is shown. setUp gives every test a new auth file, starts the
 * backend, clears billing and signs the sample user in, and each test adjusts the profile,
 * purchases or visit counter before calling launch. launch lets a caller change the activity
 * before it is created, then waits until the activity either finishes (handing off to another
 * screen) or shows its navigation bar. startedActivities empties the application's queue of
 * started intents, so each call sees only the intents started since the previous call. The update
 * tests also write Remote Config defaults and replace the app's update manager with the Play
 * library's fake.
 */
package com.ixvidex.handgun.app.main

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.main.helpers.MainViewModel
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.auth.AuthActivity
import com.ixvidex.handgun.app.auth.questionnaire.QuestionnaireActivity
import com.ixvidex.handgun.app.bookmarks.BookmarksActivity
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity
import com.ixvidex.handgun.app.settings.SettingsActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.exceptions.Failure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the document id of the sample profile in the profiles collection.
     */
    private val uid = "b45081123b1bb04cb138118bd82f"

    @Before
    fun setUp() {
        System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
        BackendServer.start()
        BillingStandIn.reset()
        // The Google credential is built from the sample email so the start flow finds a signed-in
        // user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
    }

    /** Starts the launcher as Android does and lets the start flow (main looper and background work) run. */
    private fun launch(before: (MainActivity) -> Unit = {}): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        // before runs on the activity before setup creates it, so a field such as
        // appUpdateManagerOverride is in place when the start flow reads it.
        before(controller.get())
        val activity = controller.setup().get()
        // Both ways out count: a finishing activity means it handed off to another screen, and a
        // visible navigation bar means it stayed on the main content.
        idleUntil { activity.isFinishing || activity.binding.navView.visibility == View.VISIBLE }
        return activity
    }

    private fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun visits(count: Int?) = PreferenceManager.getDefaultSharedPreferences(app).edit().apply {
        // A null count removes the key, which the start flow treats as a first visit.
        if (count == null) remove("soft_paywall_visit_key") else putInt("soft_paywall_visit_key", count)
    }.commit()

    @Test
    fun withoutUserOpensAuth() {
        FirebaseAuth.getInstance().signOut()
        val activity = launch()
        assertTrue(activity.isFinishing)
        assertTrue(startedActivities().any { it.component?.className == AuthActivity::class.java.name })
    }

    @Test
    fun pendingQuestionnaireOpensQuestionnaire() {
        // The main looper is idled so the profile write lands before the launch reads the profile.
        FirebaseFirestore.getInstance().collection("profiles").document(uid).update("isQuestionnaireComplete", false)
        shadowOf(getMainLooper()).idle()
        val activity = launch()
        assertTrue(activity.isFinishing)
        assertTrue(startedActivities().any { it.component?.className == QuestionnaireActivity::class.java.name })
    }

    @Test
    fun subscriberGetsMainContentWithTabsBadgeAndButtons() {
        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        // The visit counter is set, yet a subscriber must not be sent to the soft paywall, as the
        // final check confirms.
        visits(5)
        val activity = launch()
        assertFalse(activity.isFinishing)
        with(activity.binding) {
            assertEquals(View.VISIBLE, appBar.visibility)
            // the sample profile has two bookmarks; a count event updates the badge
            idleUntil { tvBookmarksCount.text == "2" }
            assertEquals("2", tvBookmarksCount.text)
            EventBus.produceEvent(EventBus.BookmarksCountChangedEvent(3))
            idleUntil { tvBookmarksCount.text == "3" }
            assertEquals("3", tvBookmarksCount.text)
            // A count of zero hides the badge instead of showing "0".
            EventBus.produceEvent(EventBus.BookmarksCountChangedEvent(0))
            idleUntil { tvBookmarksCount.visibility != View.VISIBLE }
            assertTrue(tvBookmarksCount.visibility != View.VISIBLE)

            navView.selectedItemId = R.id.drillsFragment
            shadowOf(getMainLooper()).idle()
            assertEquals(R.id.drillsFragment, activity.navController.currentDestination?.id)
            // back from a tab returns to home
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(getMainLooper()).idle()
            assertEquals(R.id.homeFragment, navView.selectedItemId)
            assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)

            // the notification permission is asked for at start
            assertTrue(startedActivities().any { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" })
            // two letters open the search destination; clear empties the field and goes back to the tabs
            tvSearch.setText("gr")
            shadowOf(getMainLooper()).idle()
            assertEquals(R.id.searchFragment, activity.navController.currentDestination?.id)
            assertEquals(View.VISIBLE, searchClear.visibility)
            searchClear.performClick()
            shadowOf(getMainLooper()).idle()
            assertEquals("", tvSearch.text.toString())
            // Clearing the search field also leaves the search destination and returns to home.
            assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)

            listIvMenu.performClick()
            // Each icon tap is checked against the next queued intent, so the order of the taps
            // matters.
            assertEquals(BookmarksActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            listIvAction.performClick()
            assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
        assertTrue(startedActivities().none { it.component?.className == SoftPaywallActivity::class.java.name })
    }

    @Test
    fun unsubscribedUserMeetsSoftPaywallOnFirstAndEveryCountedVisit() {
        // With no counter stored, the first launch sends an unsubscribed user to the paywall with
        // is_soft_paywall set.
        visits(null)
        val first = launch()
        assertTrue(first.isFinishing)
        assertTrue(startedActivities().any { it.component?.className == SoftPaywallActivity::class.java.name && it.getBooleanExtra("is_soft_paywall", false) })

        // From a counter of 4, the first launch stays on main content and the next one opens the
        // paywall, so the first launch changed the stored count.
        visits(4)
        val counted = launch()
        assertFalse(counted.isFinishing)
        // The earlier call emptied the queue, so only intents from this launch are checked here.
        assertTrue(startedActivities().none { it.component?.className == SoftPaywallActivity::class.java.name })
        val fired = launch()
        assertTrue(fired.isFinishing)
        assertTrue(startedActivities().any { it.component?.className == SoftPaywallActivity::class.java.name })
    }

    @Test
    fun timeoutShowsToastAndFinishes() {
        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        val activity = launch()
        // A TimeoutException is posted straight to the view model's failure event, as if loading
        // had failed.
        ViewModelProvider(activity)[MainViewModel::class.java].failureEvent.value = Failure.TimeoutException()
        shadowOf(getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    /** Remote config asks for [key] = 99.0; the Play Store's side is the library's fake with an update available. */
    private fun launchWithUpdate(key: String): FakeAppUpdateManager {
        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        val config = FirebaseRemoteConfig.getInstance()
        // the app stores its own defaults (both keys "0") anew at each start; the update test before this one left one at
        // 99.0, so both at "0" means this start's defaults are in and cannot land over the value set here
        idleUntil { config.getString("softUpdateVersionAndroid") == "0" && config.getString("hardUpdateVersionAndroid") == "0" }
        // The current values are carried over as strings and only the given key becomes 99.0,
        // because this call sets the whole default set at once.
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + (key to "99.0"))
        idleUntil { config.getString(key) == "99.0" }
        // The fake reports an available update with version code 100.
        val fake = FakeAppUpdateManager(app).apply { setUpdateAvailable(100) }
        launch { it.appUpdateManagerOverride = fake }
        return fake
    }

    @Test
    fun hardVersionStartsImmediateUpdate() {
        val fake = launchWithUpdate("hardUpdateVersionAndroid")
        idleUntil { fake.isImmediateFlowVisible }
        assertTrue(fake.isImmediateFlowVisible)
        // The hard key leads straight to the immediate flow, with no confirmation dialog.
        assertFalse(fake.isConfirmationDialogVisible)
    }

    @Test
    fun softVersionOffersFlexibleUpdateAndInstallsWhenDownloaded() {
        val fake = launchWithUpdate("softUpdateVersionAndroid")
        idleUntil { fake.isConfirmationDialogVisible }
        assertFalse(fake.isImmediateFlowVisible)
        // These calls step the fake through the user accepting the update, the download starting
        // and the download completing.
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        shadowOf(getMainLooper()).idle()
        // The download finishing makes the app show its own dialog; confirming it is what starts
        // the install.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(fake.isInstallSplashScreenVisible)
    }
}
