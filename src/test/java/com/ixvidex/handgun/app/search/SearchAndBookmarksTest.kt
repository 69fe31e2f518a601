/*
 * Robolectric tests that drive the main screen's search field and the bookmarks screen against a
 * backend that the companion object starts once for the class. Each test starts from `setUp`,
 * which resets the sample profile's bookmarks, gives auth a fresh file path, initialises Firebase,
 * grants the notification permission and builds `MainActivity` on the home list. Typing goes
 * through `type`, which sets the field and drains the main looper. Slower results are awaited with
 * `idleUntil`. Views are located with `find`, which matches visible text only, and each chip's
 * result count is read with `count`. The bookmark test drives a second activity and checks that
 * the main screen's badge follows its changes.
 */
package com.ixvidex.handgun.app.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.Screen.idleUntil
import com.ixvidex.handgun.app.bookmarks.BookmarksActivity
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

/** Search from the main screen's field, and the bookmarks screen, with the sample profile signed in (bookmarks d1, t1). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp") // tall enough for every result and bookmark row
class SearchAndBookmarksTest {
    /**
     * Runs once when the class is loaded, before any instance or `setUp` exists, so the backend
     * and the signed-in user property are in place before Firebase is initialised.
     */
    companion object {
        init {
            BackendServer.start()
            System.setProperty("stub.auth.user", "tester@example.com")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    /** The sample profile's bookmarks; the stand-in's documents outlive a test, so each test starts from and leaves these. */
    @After
    fun restoreBookmarks() {
        // Overwrites the whole list rather than adding or removing entries, so it restores the two
        // bookmarks whatever a test removed.
        FirebaseFirestore.getInstance().collection("profiles").document("b45081123b1bb04cb138118bd82f").update("bookmarks", listOf("d1", "t1"))
    }

    @Before
    fun setUp() {
        // Also run before each test, so one that failed before its `@After` ran cannot leave a
        // shortened list behind.
        restoreBookmarks()
        // Creating and then deleting a temp file leaves a unique path with no file behind it, so
        // each test gets its own path that nothing has written to yet.
        System.setProperty("stub.auth.file", File.createTempFile("auth", ".properties").also { it.delete() }.path)
        FirebaseApp.initializeApp(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // a returning visitor: the soft paywall is not due on this visit
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("soft_paywall_visit_key", 0).commit()
        // `setup()` takes the activity through create, start and resume, so its views and
        // navigation host exist when the test continues.
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        main = controller.get()
        // "Pistol basics" is on the home list, so seeing it means the first content has loaded
        // before any test types.
        idleUntil { find(main, "Pistol basics") != null }
    }

    private fun find(activity: Activity, text: String) = find(activity.window.decorView, text)

    /**
     * Depth-first and in child order, returning the first match. A view that is not VISIBLE hides
     * its whole subtree, so a GONE list yields null even when its rows still hold the text, and
     * the text must match exactly.
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * Setting the text fires the field's listeners, and idling the main looper runs work they
     * post. Results fetched in the background still need `idleUntil` after this.
     */
    private fun type(text: String) {
        main.binding.tvSearch.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun chip(id: Int): View = main.findViewById(id)

    /**
     * Reads the label inside a chip as a string, so assertions compare "1" and not a number.
     */
    private fun count(chip: Int) = chip(chip).findViewById<TextView>(R.id.searchResultSize).text.toString()

    @Test
    fun typingSearchesEveryKindWithCountsAndFilters() {
        // Two letters are enough to switch the navigation host to the search destination, unlike
        // the one letter in the short-query test.
        type("si")
        idleUntil { find(main, "El Presidente") != null }
        assertEquals(R.id.searchFragment, main.navController.currentDestination!!.id)
        val titles = listOf("Pistol basics", "Sight picture", "Front sight focus", "El Presidente")
        titles.forEach { assertNotNull(it, find(main, it)) }
        // With "si" each of the four chips shows "1", one result per kind, matching the four
        // titles above.
        listOf(R.id.chipCourses, R.id.chipLessons, R.id.chipDrills, R.id.chipTasks).forEach { assertEquals("1", count(it)) }

        // a filter shows its kind only; a second tap shows every kind again
        chip(R.id.chipLessons).findViewById<View>(R.id.searchChipContainer).performClick()
        // Waits for a title of another kind to disappear, because the filter is applied after the
        // click returns.
        idleUntil { find(main, "Pistol basics") == null }
        assertNotNull(find(main, "Sight picture"))
        titles.minus("Sight picture").forEach { assertNull(it, find(main, it)) }
        chip(R.id.chipLessons).findViewById<View>(R.id.searchChipContainer).performClick()
        idleUntil { find(main, "Pistol basics") != null }
        titles.forEach { assertNotNull(it, find(main, it)) }
    }

    @Test
    fun shortQueryKeepsTheResultsAndNoMatchShowsThePlaceholder() {
        // A single letter leaves the navigation on home, and no `idleUntil` is needed because
        // nothing is loaded.
        type("s")
        assertEquals(R.id.homeFragment, main.navController.currentDestination!!.id)

        type("zzz")
        // The placeholder appears only after the search for "zzz" completes, and then every chip
        // reads "0".
        idleUntil { main.findViewById<View>(R.id.searchNoItems)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.searchNoItems).visibility)
        listOf(R.id.chipCourses, R.id.chipLessons, R.id.chipDrills, R.id.chipTasks).forEach { assertEquals("0", count(it)) }

        // clear empties the field and leaves the results
        main.binding.searchClear.performClick()
        // Clearing posts its work to the main looper, so it is drained before the field and the
        // destination are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", main.binding.tvSearch.text.toString())
        assertEquals(R.id.homeFragment, main.navController.currentDestination!!.id)
    }

    @Test
    fun theQueryIsSearchedAgainAfterRecreation() {
        type("re")
        idleUntil { find(main, "Reloads") != null }
        // `recreate()` destroys the activity and builds a new instance from saved state, so checks
        // must use `recreated` and not `main`.
        val recreated = controller.recreate().get()
        idleUntil { find(recreated, "Speed reload") != null }
        assertEquals("re", recreated.binding.tvSearch.text.toString())
        assertEquals(R.id.searchFragment, recreated.navController.currentDestination!!.id)
        listOf("Reloads", "Speed reload", "El Presidente").forEach { assertNotNull(it, find(recreated, it)) }
        // "re" matches no course here, so the courses chip must read "0" after the search is run
        // again.
        assertEquals("0", recreated.findViewById<View>(R.id.chipCourses).findViewById<TextView>(R.id.searchResultSize).text.toString())
    }

    @Test
    fun bookmarksListRemovesAndOpensItems() {
        // Robolectric records the started intent instead of launching it, so the test builds
        // `BookmarksActivity` itself from that intent.
        main.binding.listIvMenu.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(BookmarksActivity::class.java.name, opened.component!!.className)
        val bookmarks = Robolectric.buildActivity(BookmarksActivity::class.java, opened).setup().get()
        idleUntil { find(bookmarks, "Five at seven") != null }
        assertNotNull(find(bookmarks, "Dry grip"))
        // "2" matches the two bookmarks that `restoreBookmarks` writes, d1 and t1.
        assertEquals("2", bookmarks.findViewById<TextView>(R.id.countText).text.toString())

        // a row opens Details
        var row = find(bookmarks, "Dry grip")!!
        // Climbs from the title to the first ancestor with a click listener, which is the row that
        // opens Details.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val details = shadowOf(bookmarks).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        assertEquals("d1", details.getStringExtra("model_id"))
        assertEquals("Drill", details.getStringExtra("model_type"))

        // un-bookmark: snackbar; the row stays with its icon off, the count and the main screen's badge follow
        row.findViewById<View>(R.id.bookmarkView).performClick()
        // `main` is still alive beneath the bookmarks screen, so its badge is expected to change
        // to "1" without any navigation.
        idleUntil { main.binding.tvBookmarksCount.text.toString() == "1" }
        assertNotNull(find(bookmarks, app.getString(R.string.snackbar_bookmark_remove)))
        // Assumes the bookmark icon is a child of the title's grandparent, which is the row layout
        // here.
        val icon = (find(bookmarks, "Dry grip")!!.parent.parent as View).findViewById<ImageView>(R.id.bookmarkView)
        assertEquals(R.drawable.ic_bookmark_not_added, shadowOf(icon.drawable).createdFromResId)
        assertEquals("1", bookmarks.findViewById<TextView>(R.id.countText).text.toString())
        assertEquals("1", main.binding.tvBookmarksCount.text.toString())

        // the last one removed: the badge hides, and the screen opened again shows the empty state
        var last = find(bookmarks, "Five at seven")!!
        while (!last.hasOnClickListeners()) last = last.parent as View
        last.findViewById<View>(R.id.bookmarkView).performClick()
        idleUntil { !main.binding.tvBookmarksCount.isShown }
        assertFalse(main.binding.tvBookmarksCount.isShown)
        // Rebuilt from the same recorded intent, so the new screen reads the now-empty list and
        // shows its empty state.
        val again = Robolectric.buildActivity(BookmarksActivity::class.java, opened).setup().get()
        idleUntil { again.findViewById<View>(R.id.tvEmptyBookmarks).isShown }
        assertTrue(again.findViewById<View>(R.id.tvEmptyBookmarks).isShown)
        assertNull(find(again, "Five at seven"))
    }
}
