/*
 * Robolectric tests of the settings screen signed in as a test user against a backend started in
 * `setUp`, with billing reset before each test. `open` builds `SettingsActivity` and waits until
 * the user's email is shown. `shown` and `settings` reach the fragment currently in the settings
 * navigation host and bind its views, so after navigating they are called again to see the new
 * destination. `confirmDialog` clicks a button in the latest dialog. `nextStarted` pops the
 * recorded started intents one at a time, so assertions must follow the order in which activities
 * were started. The tests cover cache size and clearing, row navigation, log out, the notification
 * and voice switches with their scheduled work, and a language change that recreates screens.
 */
package com.ixvidex.handgun.app.settings

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.text.format.Formatter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.AndroidApplication
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.auth.AuthActivity
import com.ixvidex.handgun.app.main.MainActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.ixvidex.handgun.app.databinding.FragmentLanguagesBinding
import com.ixvidex.handgun.app.databinding.FragmentSettingsBinding
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity
import com.ixvidex.handgun.app.saferules.SafeRulesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication() as AndroidApplication

    @Before
    fun setUp() {
        // Unlike the search test, the temp file is kept, so the path exists as an empty file, and
        // each test gets a new one.
        System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
        BackendServer.start()
        BillingStandIn.reset()
        // The sign-in task is not awaited here. `open` later waits until the email appears
        // instead.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
    }

    /** Opens Settings as the main screen's action button does and waits for the settings to load. */
    private fun open(): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        // The email row is filled only after the user's settings load, so a non-empty email marks
        // the screen as ready.
        idleUntil { settings(activity).userEmailHas.text.isNotEmpty() }
        return activity
    }

    /**
     * The navigation host keeps its destination in its child fragment manager, and `first()`
     * throws if no destination is shown yet.
     */
    private fun shown(activity: SettingsActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.settings_nav_host_fragment)!!.childFragmentManager.fragments.first()

    /**
     * Binds to whatever view the current destination has, so calling it after navigation binds the
     * new screen's layout.
     */
    private fun settings(activity: SettingsActivity) = FragmentSettingsBinding.bind(shown(activity).requireView())

    private fun confirmDialog(button: Int) {
        // Uses Robolectric's latest dialog, so it must follow the click that opened the dialog and
        // come before any other dialog opens.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Each call removes one intent from the queue, so two rows clicked in a row need two calls in
     * the same order.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun showsTheUsersSettingsAndClearsTheCache() {
        // The drills and feedbacks folders sit beside the cache dir in the app's data dir. Here
        // 3000 + 2000 bytes are expected to show as `formatFileSize(5000)`.
        val drills = File(app.cacheDir.parentFile, "drills").apply { mkdirs() }
        File(drills, "d1.mp4").writeBytes(ByteArray(3000))
        File(app.cacheDir.parentFile, "feedbacks/f1.mp4").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(2000))
        // A stored value of 2 for d1. After clearing, the test expects -100 under the same key.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("DOWNLOADING_CONTENT_PREFERENCE_d1", 2).commit()
        val activity = open()
        with(settings(activity)) {
            assertEquals("tester@example.com", userEmailHas.text)
            // Only checks that the version text contains "1.0", not the exact version string.
            assertTrue(tvAppVersion.text.contains("1.0"))
            assertEquals(app.getString(R.string.free), tariffNameHas.text)
            assertEquals(app.getString(R.string.en), langHas.text)
            assertEquals(Formatter.formatFileSize(activity, 5000), sizeHas.text)

            // The row opens a confirm dialog, and only the confirm button clears the cache.
            // Afterwards the drills folder is gone and the size reads as zero bytes.
            rowCacheSize.performClick()
            confirmDialog(R.id.dialog_confirm)
            assertFalse(drills.exists())
            assertEquals(Formatter.formatFileSize(activity, 0), sizeHas.text)
            assertEquals(-100, PreferenceManager.getDefaultSharedPreferences(app).getInt("DOWNLOADING_CONTENT_PREFERENCE_d1", 0))
        }
    }

    @Test
    fun rowsOpenTheirScreens() {
        // Only `terms.data` is compared, so the action and flags of the started intent are not
        // checked.
        val terms = Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/terms-of-use/"))
        val browser = ComponentName("browser", "browser.Browser")
        // Registers an activity that handles https VIEW intents, so the terms link has something
        // in the package manager to resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        val activity = open()
        with(settings(activity)) {
            rowChangePlan.performClick()
            assertEquals(SoftPaywallActivity::class.java.name, nextStarted().component?.className)
            termsOfUse.performClick()
            assertEquals(terms.data, nextStarted().data)
            rowSendFeedback.performClick()
            nextStarted().let {
                assertEquals(FeedbackActivity::class.java.name, it.component?.className)
                // -1 as the default tells a missing extra apart from the expected 0.
                assertEquals(0, it.getIntExtra("feedback_navigation_type", -1))
            }
            rulesHas.performClick()
            assertEquals(SafeRulesActivity::class.java.name, nextStarted().component?.className)

            // Contact us navigates inside the settings host instead of starting an activity, so
            // the looper is idled before `shown` returns the new fragment.
            contactUs.performClick()
            shadowOf(getMainLooper()).idle()
            shown(activity).requireView().findViewById<View>(R.id.emailLayout).performClick()
            nextStarted().let {
                assertEquals(Intent.ACTION_SENDTO, it.action)
                assertEquals("mailto", it.data?.scheme)
            }
            // The toolbar belongs to the activity, so its title changes with the destination while
            // `activity` stays the same.
            assertEquals(app.getString(R.string.settings_title_contact_us), activity.binding.toolbarTitle.text)
        }
    }

    @Test
    fun logOutAfterConfirmSignsOutToAuth() {
        // `settings` is rebound for each click, so the binding always belongs to the fragment
        // currently shown.
        val activity = open()
        // delete account asks first; cancelling keeps the user
        settings(activity).deleteAccount.performClick()
        // Dismissing the delete dialog must leave the current user in place.
        confirmDialog(R.id.dialog_dismiss)
        assertNotNull(FirebaseAuth.getInstance().currentUser)

        settings(activity).logOut.performClick()
        confirmDialog(R.id.dialog_confirm)
        // Sign-out and the start of the auth screen complete asynchronously, and the activity
        // finishing marks their end.
        idleUntil { activity.isFinishing }
        assertNull(FirebaseAuth.getInstance().currentUser)
        val auth = nextStarted()
        assertEquals(AuthActivity::class.java.name, auth.component?.className)
        // CLEAR_TASK is tested as a bit in the flags, so any other flags set as well do not fail
        // the check.
        assertTrue(auth.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(auth.getBooleanExtra("SKIP_ON_BOARDING", false))
    }

    @Test
    fun switchesStoreTheirChoiceAndTheReminderFollowsThePushSwitch() {
        // Builds on the app's own WorkManager configuration but runs work and tasks synchronously,
        // so enqueued work has a state as soon as the click returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Null when nothing was ever enqueued under that unique name. Otherwise the state of the
        // last entry is returned.
        fun state(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().lastOrNull()?.state
        val reminders = listOf("Rtc10AMNotificationWorker", "Rtc8PMNotificationWorker", "REMINDER_NOTIFICATION_WORKER")
        val activity = open()
        with(settings(activity)) {
            // Each click flips the switch. The sequence is off, on, off, on, and each step checks
            // what the app stored or scheduled.
            assertTrue(notificationSwitch.isChecked)
            notificationSwitch.performClick()
            assertFalse(prefs.getBoolean("PUSH_NOTIFICATION_ENABLE", true))
            notificationSwitch.performClick()
            // After turning it back on once, the weekly reminder is enqueued.
            assertEquals(WorkInfo.State.ENQUEUED, state("REMINDER_NOTIFICATION_WORKER"))
            notificationSwitch.performClick()
            // Turning off cancels all three unique works, the two daily ones and the weekly one.
            assertEquals(List(3) { WorkInfo.State.CANCELLED }, reminders.map(::state))
            // on again: the daily reminders come back with the 7-day one
            notificationSwitch.performClick()
            assertEquals(List(3) { WorkInfo.State.ENQUEUED }, reminders.map(::state))

            assertTrue(audioControlSwitch.isChecked)
            audioControlSwitch.performClick()
            // The stored flag defaults to true here, so reading false proves the app wrote it.
            assertFalse(prefs.getBoolean("VOICE_ROBOT_ENABLE", true))
        }
    }

    @Test
    fun choosingALanguageSavesItAndRecreatesScreensInIt() {
        // Every activity created in the process is recorded in order, so recreated instances can
        // be found after the language change.
        val created = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { created += a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        // the main screen below Settings, as the action button leaves it
        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("soft_paywall_visit_key", 0).commit()
        // Launched with the package's launch intent, as the launcher would start it.
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil { main.binding.navView.visibility == View.VISIBLE }
        val activity = open()
        settings(activity).rowChangeLanguage.performClick()
        shadowOf(getMainLooper()).idle()
        val languages = FragmentLanguagesBinding.bind(shown(activity).requireView())
        assertEquals(R.id.radioButtonENG, languages.languageGroup.checkedRadioButtonId)
        // Confirm stays disabled until a language other than the current one, English, is chosen.
        assertFalse(languages.confirmButton.isEnabled)
        languages.languageGroup.check(R.id.radioButtonRU)
        assertTrue(languages.confirmButton.isEnabled)
        languages.confirmButton.performClick()
        // Waits for a second instance of both screens, which shows that the change recreated both
        // of them.
        idleUntil { created.count { it is MainActivity } > 1 && created.count { it is SettingsActivity } > 1 }
        assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(app).getString("language", null))
        // The last created instance of each type is the recreated one, and its texts come from the
        // Russian resources.
        val settingsAgain = created.last { it is SettingsActivity } as SettingsActivity
        assertEquals("Настройки", settingsAgain.binding.toolbarTitle.text)
        val mainAgain = created.last { it is MainActivity } as MainActivity
        // Identity check, because a recreated activity is a new object.
        assertTrue(mainAgain !== main)
        assertEquals("Главная", mainAgain.binding.navView.menu.findItem(R.id.homeFragment).title)
    }
}
