/*
 * Tests the main screen's tabs under Robolectric, with a backend that the companion starts once
 * for the class. setUp restores the profile's bookmarks and billing, sets a new auth path, marks a
 * returning visitor and builds MainActivity, then waits for the home list. find walks the visible
 * view tree for an exact text, tile climbs from that text to the nearest clickable parent, and
 * openTab selects a bottom-navigation item and drains the main looper. checkTile uses these
 * helpers to check that a tile opens Details with the right extras and that its bookmark icon
 * moves the badge by one. Tests that change shared data undo it through restoreBookmarks, which
 * runs both before and after each test.
 */
package com.ixvidex.handgun.app.home

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.language.Language
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.AndroidApplication
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The main screen's five tabs, with the sample profile (tester@example.com: bookmarks d1, t1) signed in. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    companion object {
        init {
            // The backend is started when the class loads and is not stopped here, so it keeps
            // running after these tests.
            BackendServer.start()
            System.setProperty("stub.auth.user", "tester@example.com")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /** The sample profile's bookmarks, unpaid; the stand-ins' state outlives a test, so each test starts from and leaves these. */
    @After
    fun restoreBookmarks() {
        // The sample profile's document gets its bookmarks list written back to d1 and t1, which
        // undoes any bookmark taps a test made.
        FirebaseFirestore.getInstance().collection("profiles").document("b45081123b1bb04cb138118bd82f").update("bookmarks", listOf("d1", "t1"))
        BillingStandIn.reset()
    }

    @Before
    fun setUp() {
        restoreBookmarks()
        // The temp file is deleted at once, so the path names a file that does not exist when the
        // app starts.
        System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").also { it.delete() }.path)
        // Firebase is initialised before the activity is built, because the screen reads from it.
        FirebaseApp.initializeApp(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // a returning visitor: the soft paywall is not due on this visit
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("soft_paywall_visit_key", 0).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idleUntil { find(activity.binding.root, "Pistol basics") != null }
    }

    /**
     * This is a depth-first search that skips any hidden subtree and returns the first visible
     * TextView whose text matches exactly. It returns null when nothing matches.
     */
    private fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The tile showing [title]: the nearest view above the title that takes taps. */
    private fun tile(title: String): View {
        idleUntil { find(activity.binding.root, title) != null }
        var view: View = find(activity.binding.root, title) ?: throw AssertionError("$title not shown")
        // The loop climbs through parents until it reaches a view with a click listener, so the
        // tap lands on the whole tile and not on its title text.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    private fun openTab(id: Int) {
        activity.binding.navView.selectedItemId = id
        // Idling the main looper lets the fragment switch finish before the caller looks at the
        // tab's content.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A tile tap starts Details with the item's id and type; its bookmark tap stores the bookmark and moves the badge. */
    private fun checkTile(title: String, id: String, type: String, bookmarked: Boolean) {
        tile(title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The intent comes from the activity's own queue of started activities; performing the
        // click does not start a real activity.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        assertEquals(id, details.getStringExtra("model_id"))
        assertEquals(type, details.getStringExtra("model_type"))

        // The badge must hold a number here, because toInt throws on any other text.
        val badge = activity.binding.tvBookmarksCount.text.toString().toInt()
        // For example, with a badge of 2, d1 (bookmarked) expects "1" and c1 (not bookmarked)
        // expects "3".
        val expected = (if (bookmarked) badge - 1 else badge + 1).toString()
        // the tiles of carousels, drills and tasks name their bookmark icon differently
        listOf(R.id.bookmark, R.id.bookmarkIconView, R.id.bookmarkImageView)
            .firstNotNullOf { tile(title).findViewById<View>(it) }.performClick()
        idleUntil { activity.binding.tvBookmarksCount.text.toString() == expected }
        assertEquals(expected, activity.binding.tvBookmarksCount.text.toString())
    }

    @Test
    fun homeShowsEveryKindAndOpensItsTiles() {
        checkTile("Pistol basics", "c1", "Course", false)

        // the last carousel: partners, in their order; a tap opens the partner's URL
        val url = Intent(Intent.ACTION_VIEW, Uri.parse("https://gear-shop.example"))
        // Registering a resolver for the VIEW intent gives it somewhere to go, so the partner tap
        // records a started activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(url, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Scrolling to the last adapter position makes the list bind the partner carousel, which
        // is not shown at first.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { activity.findViewById<View>(R.id.partnerImage) != null }
        activity.findViewById<View>(R.id.partnerImage).performClick()
        // The started intent is read from the application's queue, because the partner tap starts
        // it through the app context.
        assertEquals(url.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun homeReloadsInTheSavedLanguageOnItsEvent() {
        // saved as the settings screen saves it
        ((app as AndroidApplication).generatedComponent() as AppComponent).httpClient.get().setLanguage(Language.Russian)
        // Posting the event makes the screen act on the language that was saved just above.
        EventBus.produceEvent(EventBus.LanguageChangedEvent(Language.Russian))
        // the activity is created again in the new locale; the home list reloads in the saved language
        val shown = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .firstNotNullOfOrNull { find(it.window.decorView, "Основы стрельбы из пистолета") } }
        idleUntil { shown() != null }
        assertNotNull(shown())
    }

    @Test
    fun rateDialogOnceWhenOpenedWithTheGoodJobMarker() {
        // The extra key is spelled as the app reads it.
        val marked = Intent(app, MainActivity::class.java).putExtra("is_from_good_joob", true)
        Robolectric.buildActivity(MainActivity::class.java, marked).setup()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.parse("mailto:support@mail.example"), shadowOf(app).nextStartedActivity.data)

        // The second launch uses the same marker, and the latest dialog must still be the first
        // one, so the rate dialog is not shown again.
        Robolectric.buildActivity(MainActivity::class.java, marked).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun coursesTab() {
        openTab(R.id.coursesFragment)
        checkTile("Practical shooting", "c2", "Course", false)
    }

    @Test
    fun aSubscriptionShowsEveryCourseFree() {
        openTab(R.id.coursesFragment)
        tile("Practical shooting")
        // Before any purchase, the courses tab shows a PRO label.
        assertNotNull(find(activity.binding.navHostFragment, "PRO"))

        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        // Leaving the tab and coming back makes the courses reload, so they reflect the purchase
        // just added.
        openTab(R.id.homeFragment)
        openTab(R.id.coursesFragment)
        tile("Practical shooting")
        assertNull(find(activity.binding.navHostFragment, "PRO"))
    }

    @Test
    fun lessonsTab() {
        openTab(R.id.lessonsFragment)
        checkTile("Sight picture", "l2", "Lesson", false)
    }

    @Test
    fun drillsTab() {
        openTab(R.id.drillsFragment)
        // d1 is bookmarked: its tap removes the bookmark
        checkTile("Dry grip", "d1", "Drill", true)
    }

    @Test
    fun tasksTab() {
        openTab(R.id.tasksFragment)
        checkTile("El Presidente", "t2", "Task", false)
    }

    @Test
    fun tasksMarksAPurchasedTaskByHidingItsPrice() {
        openTab(R.id.tasksFragment)
        val price = { tile("El Presidente").findViewById<TextView>(R.id.priceValue) }
        idleUntil { price().isShown }
        // Before purchase the task's price is shown as given by billing.
        assertEquals("$2.99", price().text.toString())

        BillingStandIn.addPurchase("task_t2", BillingClient.ProductType.INAPP)
        // The same trip away and back makes the tasks list pick up the purchase of task_t2.
        openTab(R.id.homeFragment)
        openTab(R.id.tasksFragment)
        idleUntil { !price().isShown }
        assertFalse(price().isShown)
    }
}
