/*
 * Tests the lesson player and the Good Job screen under Robolectric, against a backend started
 * when the class loads. openLesson builds the player the way Details does, on lesson l1 with
 * reset_progress set, and waits until its player exists. The first test steps through seeking,
 * mute and the playlist, then checks the progress written to the sample profile in Firestore after
 * back. The second sends the end of playback, then feeds Good Job's result back into the player;
 * the third checks the Good Job screen on its own.
 */
package com.ixvidex.handgun.app.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    companion object {
        init {
            System.setProperty("stub.auth.user", "tester@example.com")
            System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").path)
            backend.BackendServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the player as Details does, on lesson l1: drills d1 (one video, 3 × 100 s) and d2 (2 × 120 s, 1 × 180 s). */
    private fun openLesson(): PlayerActivity {
        val intent = Intent(app, PlayerActivity::class.java)
            .putExtra("model_id", "l1").putExtra("model_type", "Lesson").putExtra("reset_progress", true)
        // The player is created asynchronously after setup, so callers get the activity only once
        // it exists.
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get().also { idleUntil { it.player != null } }
    }

    @Test
    fun playsTheLessonsDrillsSeeksAndSavesTheProgressOnBack() {
        val activity = openLesson()
        val player = activity.player!!
        val controls = activity.getBinding().controls
        assertEquals("Grip", activity.getBinding().playerTitle.text)
        assertEquals(listOf("d1", "d2"), activity.playerController.playlistModels.map { it.id })
        // The six items are three plays of d1 followed by three of d2, so indexes 0 to 2 belong to
        // d1 and 3 to 5 to d2.
        assertEquals(6, player.mediaItemCount) // one item per play of each video

        controls.forwardButton.performClick()
        // Forward seeks 15 s ahead from the start of item 0.
        assertEquals(0 to 15_000L, player.currentMediaItemIndex to player.currentPosition)
        controls.nextButton.performClick()
        // Next jumps to index 3, the first item of d2, so it moves to the next drill and not to
        // the next item.
        assertEquals(3 to 0L, player.currentMediaItemIndex to player.currentPosition)
        controls.forwardButton.performClick()
        // The total counts d1 as complete plus the position in d2: 3 × 100 s + 15 s = 315,000 ms.
        idleUntil { activity.playerController.totalProgressMs == 315_000L }
        assertEquals(315_000L, activity.playerController.totalProgressMs)

        // mute, and a tap on the first drill of the playlist sheet
        controls.soundToggle.performClick()
        assertEquals(0f, player.volume)
        controls.soundToggle.performClick()
        assertEquals(1f, player.volume)
        val playlist = activity.getBinding().playlist
        idleUntil { playlist.findViewHolderForAdapterPosition(0) != null }
        playlist.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first drill seeks to item 0 at 0 ms, and the total then drops back to 0.
        assertEquals(0 to 0L, player.currentMediaItemIndex to player.currentPosition)
        idleUntil { activity.playerController.totalProgressMs == 0L }
        controls.nextButton.performClick()
        controls.forwardButton.performClick()
        idleUntil { activity.playerController.totalProgressMs == 315_000L }

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        val profile = FirebaseFirestore.getInstance().collection("profiles").document("b45081123b1bb04cb138118bd82f")
        @Suppress("UNCHECKED_CAST")
        fun saved() = profile.get().also { task -> idleUntil { task.isComplete } }.result!!.get("progressInfo") as Map<String, Map<String, Any>>
        // the lesson and the drill are written one after the other in the background (the sample has d2 at 45 %)
        idleUntil { saved().let { "l1" in it && (it["d2"]!!["percentProgress"] as Number).toDouble() != 45.0 } }
        val progress = saved()
        // The lesson runs 3 × 100 + 2 × 120 + 180 = 720 s, so 315 s of it is 43.75 %.
        assertEquals(43.75, (progress["l1"]!!["percentProgress"] as Number).toDouble(), 0.01)
        assertEquals(315_000L, (progress["l1"]!!["currentProgressMs"] as Number).toLong())
        // d2 runs 2 × 120 + 180 = 420 s, so 15 s of it is about 3.57 %.
        assertEquals(15.0 / 420 * 100, (progress["d2"]!!["percentProgress"] as Number).toDouble(), 0.01)
    }

    @Test
    fun theEndOpensGoodJobWhoseRestartResultPlaysAgain() {
        val activity = openLesson()
        val player = activity.player!!
        // Next moves play into d2 before the end is reported.
        activity.getBinding().controls.nextButton.performClick()

        // the player reports the end of the playlist
        activity.playerController.onPlaybackStateChanged(Player.STATE_ENDED)
        // The end opens Good Job for the lesson, with the same id and type the player was given.
        val goodJob = shadowOf(activity).nextStartedActivity
        assertEquals(GoodJobActivity::class.java.name, goodJob.component!!.className)
        assertEquals("l1", goodJob.getStringExtra("model_id"))
        assertEquals("Lesson", goodJob.getStringExtra("model_type"))

        // Good Job's result is fed back with no data intent; the player must then seek to the
        // start and set play-when-ready.
        shadowOf(activity).receiveResult(goodJob, 106, null)
        assertEquals(0 to 0L, player.currentMediaItemIndex to player.currentPosition)
        assertTrue(player.playWhenReady)
    }

    @Test
    fun goodJobShowsRecommendationsAndOpensFeedbackForADrill() {
        val intent = Intent(app, GoodJobActivity::class.java).putExtra("model_id", "d1").putExtra("model_type", "Drill")
        val goodJob = Robolectric.buildActivity(GoodJobActivity::class.java, intent).setup().get()
        val count = goodJob.findViewById<TextView>(R.id.carouselCount)
        idleUntil { count.text.isNotEmpty() }
        assertEquals("1", count.text) // d1 recommends d2
        assertEquals(1, goodJob.findViewById<RecyclerView>(R.id.carousel).adapter!!.itemCount)

        goodJob.findViewById<View>(R.id.getFeedback).performClick()
        val feedback = shadowOf(goodJob).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        // For a drill, the feedback screen is opened with navigation type 1 and the drill's id.
        assertEquals(1, feedback.getIntExtra("feedback_navigation_type", 0))
        assertEquals("d1", feedback.getStringExtra("model_id"))

        goodJob.findViewById<View>(R.id.btnDone).performClick()
        // Done closes the Good Job screen.
        assertTrue(goodJob.isFinishing)
    }
}
