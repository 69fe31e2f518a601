/*
 * Drives QuestionnaireActivity through its pages and checks three things: where MainActivity
 * routes before and after, which answers reach the backend server, and how the questionnaireConfig
 * remote parameter chooses and requires pages. start waits for that parameter, opens the activity,
 * checks the intro and taps Get started. page, item, tap, type and next reach into the
 * ViewPager2's inner RecyclerView to act on the current page, and each of them idles afterwards so
 * the UI has settled before the next step. init signs in once, and both tests share one remote
 * config instance.
 */
package com.ixvidex.handgun.app.auth.questionnaire

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.questionnaire.QuestionnairePageAdapter
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswerRequest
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuestionnaireScreenTest {
    private val config = FirebaseRemoteConfig.getInstance()

    init {
        File.createTempFile("auth", ".properties").also { it.delete(); System.setProperty("stub.auth.file", it.path) }
        BackendServer.start()
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // signed in as the auth stand-in is, whichever user an earlier test left
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("pending@example.com", null))
    }

    /** Runs the main looper (its clock too) until [done], while the stand-ins work in the background. */
    private fun idleUntil(done: () -> Boolean = { true }) {
        // Each turn advances the looper clock by 100 ms, so delayed posts come due. Because of the
        // do-while, at least one turn runs even when done is already true.
        val deadline = System.currentTimeMillis() + 60_000
        do { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun start(): QuestionnaireActivity {
        // The activity builds its pages from this parameter, so the test waits until remote config
        // holds a value for it.
        idleUntil { config.getString("questionnaireConfig").isNotEmpty() }
        return Robolectric.buildActivity(QuestionnaireActivity::class.java).setup().get().also {
            // the intro: its texts on the backdrop, which fills the screen behind the light Skip
            assertEquals(it.getString(com.ixvidex.handgun.R.string.questionnaire_intro_title), it.binding.title.text.toString())
            assertTrue(it.binding.rootBg.height > it.binding.root.height / 2)
            it.binding.getStarted.performClick()
            idleUntil()
        }
    }

    /**
     * The ViewPager2's first child is its RecyclerView, and the holder at the current item is the
     * page being shown.
     */
    private fun QuestionnaireActivity.page() = (binding.viewPager.getChildAt(0) as RecyclerView)
        .findViewHolderForAdapterPosition(binding.viewPager.currentItem) as QuestionnairePageAdapter.QuestionnaireViewHolder

    /** The view of answer [item] on the page shown, scrolled to. */
    private fun QuestionnaireActivity.item(item: Int): View {
        // Scrolling first gets the row bound, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        page().binding.recycler.scrollToPosition(item)
        idleUntil()
        return page().binding.recycler.findViewHolderForAdapterPosition(item)!!.itemView
    }

    private fun QuestionnaireActivity.tap(vararg items: Int) = items.forEach { item(it).performClick(); idleUntil() }

    private fun QuestionnaireActivity.type(item: Int, text: String) {
        // Types into the first EditText inside that answer's row, so the answer has to be one that
        // carries a text field.
        item(item).allViews.filterIsInstance<EditText>().first().setText(text)
        idleUntil()
    }

    private fun QuestionnaireActivity.next() { binding.next.performClick(); idleUntil() }

    private fun mainRoutesTo(): String? {
        // Starts a new MainActivity and returns the class of the activity it starts, or null if
        // none started before the wait ended.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    @Test
    fun answeringEveryPageStoresTheAnswersAndOpensMain() {
        // the app stores its defaults (all seven pages) anew at each start; a test before may have left fewer
        idleUntil { "[0,1,2,3,4,5,6]" in config.getString("questionnaireConfig") }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val profile = FirebaseFirestore.getInstance().collection("profiles").document(uid)
        // Marking the profile incomplete is what makes MainActivity route to the questionnaire.
        profile.set(mapOf("isQuestionnaireComplete" to false))
        assertEquals(QuestionnaireActivity::class.java.name, mainRoutesTo())

        val activity = start()
        assertEquals(View.GONE, activity.binding.getStarted.visibility)
        assertEquals(View.VISIBLE, activity.binding.viewPager.visibility)
        // The default seven pages give the progress bar a maximum of 7.
        assertEquals(7, activity.binding.progress.max)
        activity.tap(1)                                  // option
        activity.next()
        activity.tap(0, 2)                               // checkboxes, and one with its text
        // Answer 7 on the second page takes free text as well as the tick, and the text is stored
        // beside the chosen ids.
        activity.tap(7); activity.type(7, "competitions")
        activity.next()
        activity.tap(3)                                  // radio
        activity.next()
        activity.tap(9); activity.type(9, "collector")   // radio with text
        activity.next()
        activity.tap(0, 1)                               // cards
        activity.next()
        activity.tap(4)
        activity.next()
        assertEquals("Submit", activity.binding.next.text.toString())
        activity.next()                                  // the text answer left empty
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Answers are keyed by page index as a string, and each holds the chosen item ids as
        // strings plus any text. For example, page "1" holds 0, 2 and 7 with competitions.
        val answers = BackendServer.account(uid)!!.answers!!.answers
        assertEquals(QuestionnaireAnswerRequest(listOf("1")), answers["0"])
        assertEquals(QuestionnaireAnswerRequest(listOf("0", "2", "7"), "competitions"), answers["1"])
        assertEquals(QuestionnaireAnswerRequest(listOf("9"), "collector"), answers["3"])
        assertEquals(QuestionnaireAnswerRequest(listOf("0", "1")), answers["4"])
        // The last page, left empty, is stored with both fields null.
        assertEquals(QuestionnaireAnswerRequest(null, null), answers["6"])
        assertEquals(true, profile.get().result.get("isQuestionnaireComplete"))
        // Once the profile is complete, MainActivity no longer routes to the questionnaire.
        assertFalse(mainRoutesTo() == QuestionnaireActivity::class.java.name)
    }

    @Test
    fun remoteParametersChooseAndRequirePagesWhileNextSkipAndBackMove() {
        idleUntil { config.getString("questionnaireConfig").isNotEmpty() }
        // Defaults of pages 0, 2 and 6, with page 0 mandatory, turn the questionnaire into three
        // pages.
        val defaults = config.setDefaultsAsync(mapOf("questionnaireConfig" to """{"questions":[0,2,6],"mandatoryQuestions":[0]}"""))
        idleUntil { defaults.isComplete }
        val activity = start()
        assertEquals(3, activity.binding.progress.max)
        assertEquals(View.GONE, activity.binding.next.visibility)    // page 1 required: no way on before an answer
        activity.tap(0)
        assertEquals("Next", activity.binding.next.text.toString())
        activity.next()
        assertEquals(activity.getString(com.ixvidex.handgun.R.string.questionnaire_page3_title), activity.page().binding.title.text.toString())
        // On the optional second page, the next button shows the skip text.
        assertEquals(activity.getString(com.ixvidex.handgun.R.string.btn_skip_text), activity.binding.next.text.toString())
        // Back returns to the first page, where the back button is hidden.
        activity.binding.back.performClick(); idleUntil()
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertEquals(View.GONE, activity.binding.back.visibility)
        // Page 0 still holds its answer, so next goes straight on.
        activity.next()
        activity.next()                                  // skip the optional page
        assertEquals(2, activity.binding.viewPager.currentItem)
        assertTrue(activity.binding.next.visibility == View.VISIBLE && activity.binding.next.text.toString() == "Submit")
        // System back moves one page back just as the back button does. At currentItem 1 the
        // progress reads 2, so progress counts the pages up to and including the one shown.
        activity.onBackPressedDispatcher.onBackPressed(); idleUntil()
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertEquals(2, activity.binding.progress.progress)
    }
}
