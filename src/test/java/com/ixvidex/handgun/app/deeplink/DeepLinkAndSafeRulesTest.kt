/*
 * Opens DeepLinkActivity with view intents and with notification-style extras, and asserts which
 * activity each route starts. It also pages through SafeRulesActivity up to accepting. The
 * companion init runs once, before any instance exists. It sets the auth user, file and links
 * properties, writes f1's video into a temp storage folder and starts the backend. `openLink` and
 * `tap` wait until the activity finishes and then read the started intents from its shadow. The
 * shared-item case takes its link from DetailsActivity's share chooser, so the round trip checks a
 * link the app itself produced.
 */
package com.ixvidex.handgun.app.deeplink

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import app.data.datasource.AuthDataSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.Screen.texts
import com.ixvidex.handgun.app.auth.AuthActivity
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.app.saferules.SafeRulesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeepLinkAndSafeRulesTest {
    companion object {
        /**
         * `signedOut` reads the last line of this file and takes the text after its first space as
         * the sign-in link.
         */
        private val links = File.createTempFile("links", ".txt")

        init {
            System.setProperty("stub.auth.user", "tester@example.com")
            System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
            System.setProperty("stub.auth.links", links.path)
            // the video of the sample profile's answered feedback f1
            val storage = java.nio.file.Files.createTempDirectory("storage").toFile().also { System.setProperty("stub.storage.dir", it.path) }
            File(storage, "feedbacks/f1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
            backend.BackendServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun openLink(link: String?): DeepLinkActivity {
        // A null link yields an intent with no data.
        val intent = Intent(app, DeepLinkActivity::class.java).setAction(Intent.ACTION_VIEW).setData(link?.let(Uri::parse))
        return Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
            .also { activity -> idleUntil { activity.isFinishing } } // each route starts its screen, then finishes
    }

    @Test
    fun aSharedItemsLinkOpensItsDetailsAndAnyOtherLinkMain() {
        // An activity that accepts plain-text ACTION_SEND is registered so the share action has a
        // target to resolve to.
        val sharer = ComponentName("com.example.share", "com.example.share.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(app.packageManager).addIntentFilterForActivity(sharer,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        val details = Robolectric.buildActivity(DetailsActivity::class.java,
            Intent(app, DetailsActivity::class.java).putExtra("model_id", "l2").putExtra("model_type", "Lesson")).setup().get()
        // Sharing waits until the model has loaded.
        idleUntil { details.viewModel.model.value != null }
        details.findViewById<View>(R.id.share).performClick()
        idleUntil { shadowOf(details).peekNextStartedActivity() != null }
        // The started intent is a chooser; its EXTRA_INTENT is the send intent whose text is the
        // link.
        val link = shadowOf(details).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getStringExtra(Intent.EXTRA_TEXT)!!

        val opened = shadowOf(openLink(link)).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("l2", opened.getStringExtra("model_id"))
        assertEquals("Lesson", opened.getStringExtra("model_type"))
        // The flag is tested as a bit, so other flags set on the same intent do not matter.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // a share link nobody made, and a link of another host
        for (other in listOf("https://share.example/unknown", "https://elsewhere.example/x")) {
            // The link doubles as the assertion message, so a failure names the link that
            // misrouted.
            assertEquals(other, MainActivity::class.java.name, shadowOf(openLink(other)).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aTappedPushOpensWhereItsDataPointsOverMain() {
        fun tap(vararg data: Pair<String, String>): List<Intent> {
            // The "google.message_id" extra makes this launch look like a tapped push; each data
            // pair becomes a string extra.
            val intent = Intent(app, DeepLinkActivity::class.java).putExtra("google.message_id", "m1")
            data.forEach { (key, value) -> intent.putExtra(key, value) }
            val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
            idleUntil { activity.isFinishing }
            assertTrue(activity.isFinishing)
            // Pops started intents until none are left; the shadow returns the latest first, so
            // reversing restores start order.
            return generateSequence { shadowOf(activity).nextStartedActivity }.toList().asReversed() // in start order
        }
        val item = tap("itemId" to "t1", "type" to "0")
        // An item push starts MainActivity first and then DetailsActivity on top of it.
        assertEquals(listOf(MainActivity::class.java.name, DetailsActivity::class.java.name), item.map { it.component!!.className })
        // Here type "0" with item t1 maps to model type "Task".
        assertEquals("t1" to "Task", item[1].getStringExtra("model_id") to item[1].getStringExtra("model_type"))

        val answer = tap("itemId" to "f1", "type" to "2").last()
        assertEquals(FeedbackActivity::class.java.name, answer.component!!.className)
        assertEquals(3, answer.getIntExtra("feedback_navigation_type", 0))
        val list = Robolectric.buildActivity(FeedbackActivity::class.java, answer).setup().get().window.decorView
        idleUntil { "Good grip; slow the trigger press." in texts(list) }
        assertTrue(texts(list).toString(), "Good grip; slow the trigger press." in texts(list))

        // With no data at all, only MainActivity is started.
        assertEquals(listOf(MainActivity::class.java.name), tap().map { it.component!!.className })
    }

    @Test
    fun withoutAUserOnlyASignInLinkGoesOnToSignIn() {
        FirebaseAuth.getInstance().signOut()
        try { signedOut() } finally {
            // Signs back in only if the test left no user, so later tests in this class start
            // signed in.
            if (FirebaseAuth.getInstance().currentUser == null) // the other tests run signed in
                FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
        }
    }

    private fun signedOut() {
        // off the main thread, while the main looper delivers the send task's listener
        val sent = CoroutineScope(Dispatchers.IO).async { AuthDataSource(app.packageName).sendEmailLinkToUser("tester@example.com") }
        idleUntil { sent.isCompleted }
        assertTrue(runBlocking { sent.await() })
        val link = links.readLines().last().substringAfter(' ')

        val other = openLink("https://share.example/unknown")
        // While signed out, a non-sign-in link finishes without starting anything.
        assertTrue(other.isFinishing)
        assertEquals(null, shadowOf(other).nextStartedActivity)

        val auth = shadowOf(openLink(link)).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, auth.component!!.className)
        // The complete link is handed on as AuthActivity's data.
        assertEquals(link, auth.dataString)
    }

    @Test
    fun safeRulesPageThroughToAccept() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val rules = Robolectric.buildActivity(SafeRulesActivity::class.java).setup().get()
        val pager = rules.findViewById<ViewPager2>(R.id.viewPager)
        val next = rules.findViewById<TextView>(R.id.buttonNext)
        // The rules have four pages, indices 0 to 3.
        assertEquals(4, pager.adapter!!.itemCount)

        // Two clicks from page 0 reach page 2; skip then steps back one page to 1.
        next.performClick(); next.performClick()
        assertEquals(2, pager.currentItem)
        rules.findViewById<View>(R.id.buttonSkip).performClick() // one page back
        assertEquals(1, pager.currentItem)
        next.performClick(); next.performClick()
        // Idling settles the pager before the last page is checked.
        shadowOf(getMainLooper()).idle()
        assertEquals(3, pager.currentItem)
        // On the last page the next button reads the accept text, and acceptance is not saved yet.
        assertEquals(app.getString(R.string.safe_rules_accept), next.text)
        assertFalse(prefs.getBoolean("SAFE_RULES_ACCEPTED_NEW", false))

        // Only this click on the last page stores the acceptance and finishes the screen.
        next.performClick()
        assertTrue(prefs.getBoolean("SAFE_RULES_ACCEPTED_NEW", false))
        assertTrue(rules.isFinishing)
    }
}
