/*
 * Checks DetailsActivity against the backend's sample items: the action button text for each
 * access level, the paid badge, purchases through BillingStandIn, row clicks that start other
 * screens, bookmarking and sharing, and downloading and then playing a drill. The companion init
 * sets the auth properties, fixes a storage folder and starts the backend once. `storageDir` is
 * kept so tests can write content files into it. `noPurchases` clears purchases around every test,
 * so purchases never leak between tests. `open` waits for the model and the expected button text,
 * so each assertion starts from a settled screen.
 */
package com.ixvidex.handgun.app.details

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.AndroidApplication
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.Screen.texts
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.ixvidex.handgun.app.player.PlayerActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.internal.CollapsingTextHelper
import app.ui.model.FeedbackButtonModel
import app.ui.model.LessonModelBase
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.nio.file.Files
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DetailsScreenTest {
    companion object {
        private val storageDir = Files.createTempDirectory("storage").toFile()

        init {
            System.setProperty("stub.auth.user", "tester@example.com")
            System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
            System.setProperty("stub.storage.dir", storageDir.path)
            backend.BackendServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as AndroidApplication

    /**
     * Carrying both annotations, this single method resets purchases before and after each test.
     */
    @Before
    @After
    fun noPurchases() = BillingStandIn.reset()

    /** Opens the item as the other screens do, once its model and access have loaded and its button reads [button]. */
    private fun open(id: String, type: String, button: String): DetailsActivity {
        val intent = Intent(app, DetailsActivity::class.java).putExtra("model_id", id).putExtra("model_type", type)
        return Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
            .also { idleUntil { it.viewModel.model.value != null && it.button().text == button } }
    }

    /** The screen's one action button (rows of the list hold other views with the same id). */
    private fun DetailsActivity.button(): TextView =
        (findViewById<View>(R.id.paid).parent as ViewGroup).let { root ->
            (0 until root.childCount).map(root::getChildAt).first { it.id == R.id.button } as TextView
        }

    @Test
    fun opensTheItemWithItsRowsAndTheButtonForItsAccess() {
        val course = open("c1", "Course", "Download course")
        assertEquals("Pistol basics", course.viewModel.model.value!!.title)
        // At least one row must be bound in the list's adapter.
        assertTrue(course.controller.adapter.itemCount > 0)
        assertEquals(View.GONE, course.findViewById<View>(R.id.paid).visibility)
        assertEquals("Download course", course.button().text)
        val header = course.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        // The expanded title colour is read from the toolbar's private helper field by reflection;
        // a renamed field makes this throw.
        val title = CollapsingToolbarLayout::class.java.getDeclaredField("collapsingTextHelper").apply { isAccessible = true }.get(header) as CollapsingTextHelper
        assertEquals(app.getColor(R.color.layout_on_accent), title.expandedTextColor!!.defaultColor)
        val rows = texts(course.findViewById(R.id.recycler))
        // The rows' texts must include the duration "90 min".
        assertTrue(rows.toString(), "90 min" in rows)

        // a paid drill stays locked without a purchase
        val paid = open("d3", "Drill", "Subscribe")
        assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.paid).visibility)
        assertEquals("Subscribe", paid.button().text)

        // A "month_1" subscription is enough to unlock the paid drill d3 once the screen is
        // reopened.
        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        val subscribed = open("d3", "Drill", "Download drill")
        assertEquals(View.GONE, subscribed.findViewById<View>(R.id.paid).visibility)
        assertEquals("Download drill", subscribed.button().text)
    }

    @Test
    fun buyingAPaidTaskUnlocksItAndReturnsResult105() {
        // A "$" followed by a digit is not a Kotlin template, so "$2.99" is literal text.
        val task = open("t2", "Task", "Buy for $2.99")
        assertEquals("Buy for $2.99", task.button().text)

        // The purchase exists before the click, so buying completes and the screen sets result
        // 105.
        BillingStandIn.addPurchase("task_t2", BillingClient.ProductType.INAPP)
        task.button().performClick()
        idleUntil { shadowOf(task).resultCode == 105 }
        assertEquals(105, shadowOf(task).resultCode)
        // The result intent carries the item id "t2" and the product "task_t2".
        assertEquals("t2" to "task_t2", shadowOf(task).resultIntent.let { it.getStringExtra("model_id") to it.getStringExtra("purchase_id") })
        // After the purchase the button switches to the download text for the task.
        idleUntil { task.button().text == "Download task" }
        assertEquals("Download task", task.button().text)
    }

    private fun DetailsActivity.clickRow(modelClass: Class<*>, viewId: Int) {
        // Finds the first adapter position whose model is of the given class; `first` throws if
        // there is none.
        val position = (0 until controller.adapter.itemCount).first { modelClass.isInstance(controller.adapter.getModelAtPosition(it)) }
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        // Scrolling makes the row bound, and the wait holds until its view holder exists before
        // the view is clicked.
        recycler.scrollToPosition(position)
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(viewId).performClick()
    }

    @Test
    fun aLessonRowOpensItsDetailsAndADrillsFeedbackRowTheFeedbackScreen() {
        val course = open("c1", "Course", "Download course")
        // The first lesson row in course c1 is expected to open lesson l1.
        course.clickRow(LessonModelBase::class.java, R.id.clickableView)
        val lesson = shadowOf(course).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, lesson.component!!.className)
        assertEquals("l1" to "Lesson", lesson.getStringExtra("model_id") to lesson.getStringExtra("model_type"))

        val drill = open("d1", "Drill", "Download drill")
        drill.clickRow(FeedbackButtonModel::class.java, R.id.button)
        val feedback = shadowOf(drill).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        // A drill's feedback row opens the feedback screen with navigation type 1 and the drill
        // id.
        assertEquals(1, feedback.getIntExtra("feedback_navigation_type", 0))
        assertEquals("d1", feedback.getStringExtra("model_id"))
    }

    @Test
    fun bookmarkAndShare() {
        val details = open("d2", "Drill", "Download drill")
        val before = details.viewModel.model.value!!.isBookmarked
        details.findViewById<View>(R.id.bookmark).performClick()
        idleUntil { details.viewModel.bookmarkStatus.value != null }
        // The bookmark click toggles the state, so the status must be the opposite of the loaded
        // value.
        assertEquals(!before, details.viewModel.bookmarkStatus.value)

        // an app that takes shared text
        val sharer = ComponentName("com.example.share", "com.example.share.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(app.packageManager).addIntentFilterForActivity(sharer,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        details.findViewById<View>(R.id.share).performClick()
        idleUntil { shadowOf(details).peekNextStartedActivity() != null }
        val chooser = shadowOf(details).nextStartedActivity
        // The link is the text of the send intent inside the chooser, the same path
        // DeepLinkAndSafeRulesTest uses.
        val link = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith("https://share.example/"))
    }

    @Test
    fun aFreeDrillDownloadsThenPlaysOnceTheRulesAreAccepted() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // The active network is given Wi-Fi capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // The cache folder is registered with 100_000 blocks in total, free and available.
        ShadowStatFs.registerStats(app.cacheDir, 100_000, 100_000, 100_000)
        File(storageDir, "drills/d1/content/grip.mp4").apply { parentFile!!.mkdirs() }.writeBytes(Random.nextBytes(1_048_576)) // its size in the data

        val details = open("d1", "Drill", "Download drill")
        details.button().performClick()
        // A finished download turns the button to "Watch again".
        idleUntil { details.button().text == "Watch again" }
        assertEquals("Watch again", details.button().text)

        // the rules sheet comes first
        details.button().performClick()
        // Without accepted rules, the click shows the rules sheet and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(details).nextStartedActivity)

        // Uses the same preference key that SafeRulesActivity sets on accept.
        PreferenceManager.getDefaultSharedPreferences(app).edit { putBoolean("SAFE_RULES_ACCEPTED_NEW", true) }
        details.button().performClick()
        val player = shadowOf(details).nextStartedActivity // d1 is complete in the sample profile: from the start
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("d1", player.getStringExtra("model_id"))
        assertEquals("Drill", player.getStringExtra("model_type"))
        // The player is asked to reset progress.
        assertTrue(player.getBooleanExtra("reset_progress", false))

        // a file missing from storage ends in the retry state
        File(storageDir, "drills/d2/content/sights.mp4").apply { parentFile!!.mkdirs() }.writeBytes(Random.nextBytes(2_097_152))
        val broken = open("d2", "Drill", "Download drill")
        broken.button().performClick()
        idleUntil { broken.button().text == "Retry" }
        assertEquals("Retry", broken.button().text)
        // The failed download must leave no sights.mp4 under the app's data folder.
        assertFalse(File(app.dataDir, "drills/sights.mp4").exists())
    }
}
