/*
 * Runs FeedbackActivity through the shared Screen helpers against the started backend. The tests
 * cover the hub list with its count, the category chips, moving from an item's feedbacks to an
 * answer and back, and the count refreshing after a purchase event. The companion init sets the
 * auth properties and starts the backend. It then makes t2 a carbine task so both chip categories
 * have rows, and writes f1's video into temp storage. `restore` stops the backend and sets t2 back
 * to 0 after the class; `tearDown` closes every opened screen after each test.
 */
package com.ixvidex.handgun.app.feedback

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.Screen.account
import com.ixvidex.handgun.app.Screen.click
import com.ixvidex.handgun.app.Screen.closeAll
import com.ixvidex.handgun.app.Screen.hub
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.Screen.open
import com.ixvidex.handgun.app.Screen.rows
import com.ixvidex.handgun.app.Screen.startBackend
import com.ixvidex.handgun.app.Screen.texts
import com.ixvidex.handgun.domain.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackScreensTest {
    companion object {
        init {
            System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
            System.setProperty("stub.auth.user", "tester@example.com")
            startBackend()
            // El Presidente is a carbine task here, so the chips have two categories to filter
            FirebaseFirestore.getInstance().collection("tasks").document("t2").update("contentType", 1)
            // The temp file is deleted and its path reused as the storage root; `mkdirs` then
            // creates it as a folder.
            File.createTempFile("storage", "").apply { delete(); System.setProperty("stub.storage.dir", path) }
                .resolve("feedbacks/f1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1000)) }
        }

        @JvmStatic
        @AfterClass
        fun restore() {
            BackendServer.stop()
            FirebaseFirestore.getInstance().collection("tasks").document("t2").update("contentType", 0)
        }
    }

    @After
    fun tearDown() = closeAll()

    @Test
    fun theHubOpensTheListWithTheCountAndAnUnknownDestinationFinishes() {
        val activity = open(FeedbackActivity::class.java, hub(0))
        val root = activity.window.decorView
        val list = root.findViewById<RecyclerView>(R.id.feedbacksList)
        idleUntil { "El Presidente" in rows(list) }
        val shown = texts(root) + rows(list)
        // The expected count is built from the account's current feedbackAmount, not a fixed
        // number.
        val count = "Feedbacks: ${account().feedbackAmount}"
        assertTrue(shown.toString(), shown.containsAll(listOf("Your feedbacks", count, "Five at seven", "El Presidente")))
        assertTrue(shown.toString(), shown.containsAll(listOf("1 new answer", "1 feedback")))

        // Hub destination 9 makes the activity finish at once.
        assertTrue(open(FeedbackActivity::class.java, hub(9)).isFinishing)
    }

    @Test
    fun theChipsFilterTheList() {
        val activity = open(FeedbackActivity::class.java, hub(0))
        val root = activity.window.decorView
        val list = root.findViewById<RecyclerView>(R.id.feedbacksList)
        idleUntil { "El Presidente" in rows(list) }
        val pistol = root.findViewById<View>(R.id.chip_pistol)
        // A width above zero shows the chip has been laid out, not just inflated.
        assertTrue(texts(pistol).toString(), "Pistol" in texts(pistol) && pistol.width > 0)
        // The click goes to the container inside the chip, not to the chip view itself.
        root.findViewById<View>(R.id.chip_carbine).findViewById<View>(R.id.searchChipContainer).performClick()
        idleUntil { "Five at seven" !in rows(list) }
        // Filtering the two known titles by presence leaves only the carbine task shown.
        assertEquals(listOf("El Presidente"), listOf("Five at seven", "El Presidente").filter { it in rows(list) })
        root.findViewById<View>(R.id.chip_pistol).findViewById<View>(R.id.searchChipContainer).performClick()
        idleUntil { rows(list).containsAll(listOf("Five at seven", "El Presidente")) }
        assertTrue(rows(list).toString(), rows(list).containsAll(listOf("Five at seven", "El Presidente")))
    }

    @Test
    fun anItemsFeedbacksOpenTheAnswerOrTheInReviewNote() {
        val activity = open(FeedbackActivity::class.java, hub(0))
        val root = activity.window.decorView
        idleUntil { "Five at seven" in texts(root) }
        click(root, "Five at seven")
        idleUntil { "In review" in texts(root) }
        click(root, "In review")
        idleUntil { activity.getString(R.string.inc_tips_inreview) in texts(root) }
        assertTrue(texts(root).toString(), activity.getString(R.string.inc_tips_inreview) in texts(root))
        click(root, "Good grip; slow the trigger press.")
        // Reads the nav controller's current destination each time it is called, so the wait sees
        // navigation happen.
        val answer = { (activity.supportFragmentManager.findFragmentById(R.id.feedbackHostFragment) as NavHostFragment).navController.currentDestination?.id }
        idleUntil { answer() == R.id.fragmentDetails }
        assertEquals(R.id.fragmentDetails, answer())
        assertTrue(texts(root).toString(), "Good grip; slow the trigger press." in texts(root))
        // Going back from the answer returns to the item's feedbacks, where "In review" shows
        // again.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { "In review" in texts(root) }
        assertTrue(texts(root).toString(), "In review" in texts(root))
    }

    @Test
    fun theCountRefreshesAfterAFeedbackPurchase() {
        val activity = open(FeedbackActivity::class.java, hub(0))
        val root = activity.window.decorView
        val before = account().feedbackAmount
        idleUntil { "Feedbacks: $before" in texts(root) }
        // Bought feedbacks count toward the shown total: for example, 5 before and 3 bought gives
        // "Feedbacks: 8" once the purchase event arrives.
        account().feedbackBought += 3
        EventBus.producePurchaseEvent(EventBus.OnPurchaseSuccess("feedback_3"))
        idleUntil { "Feedbacks: ${before + 3}" in texts(root) }
        assertTrue(texts(root).toString(), "Feedbacks: ${before + 3}" in texts(root))
    }
}
