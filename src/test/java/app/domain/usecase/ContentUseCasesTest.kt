package app.domain.usecase

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentUseCasesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listsComeInTheSavedLanguageWithTheProfilesBookmarksAndProgress() {
        val graph = ContentGraph(app, "ru")
        val courses = runBlocking { graph.courses.execute(true) }
        assertEquals(setOf("Основы стрельбы из пистолета", "Практическая стрельба"), courses.map { it.title }.toSet())
        assertEquals(listOf("Хват", "Прицеливание"), courses.first { it.id == "c1" }.lessons!!.map { it.title })
        assertEquals(listOf("Перезарядка"), runBlocking { graph.lessons.execute(true) }.filter { it.id == "l3" }.map { it.title })

        val drills = runBlocking { graph.drills.execute(true) }.associateBy { it.id }
        assertEquals("Хват без патронов", drills.getValue("d1").title)
        assertTrue(drills.getValue("d1").isBookmarked)
        assertFalse(drills.getValue("d2").isBookmarked)
        assertTrue(drills.getValue("d1").progressInfo.wasComplete)
        assertEquals(45f, drills.getValue("d2").progressInfo.percentProgress)
        // the list is kept on the device per language
        assertEquals(3, graph.local.getList<Any>("drills_ru")!!.size)
    }

    @Test
    fun bookmarkTogglesAreStoredInTheProfile() {
        val graph = ContentGraph(app)
        val count = GetBookmarksCountUseCase(graph.firebase, graph.local)
        val onBookmark = OnBookmarkChangedUseCase(graph.firebase, graph.local, count, graph.byId)
        val before = runBlocking { count.execute() } // as the main screen reads it first

        runBlocking { onBookmark.execute("d2", true) }
        assertTrue("d2" in runBlocking { ContentGraph(app).firebase.getBookmarks() })
        assertEquals(before + 1, graph.local.getBookmarksCount())

        runBlocking { onBookmark.execute("d2", false) }
        assertFalse("d2" in runBlocking { ContentGraph(app).firebase.getBookmarks() })
        assertEquals(before, graph.local.getBookmarksCount())
    }

    @Test
    fun videoProgressIsStoredWithTheParentsCompletion() {
        val graph = ContentGraph(app)
        val setProgress = SetVideoProgressUseCase().apply {
            firebaseRepository = graph.firebase
            getBaseModelByIdUseCase = graph.byId
            getParentModelsByIdUseCase = GetParentModelsByIdUseCase(graph.byId)
        }
        runBlocking { graph.courses.execute(false) } // the lists the player was reached from
        runBlocking { setProgress.execute("d3", 60_000L, 99f) }

        val stored = runBlocking { ContentGraph(app).firebase.getProgressInfoMap() }
        assertEquals(60_000L, stored.getValue("d3").progress)
        assertTrue(stored.getValue("d3").wasComplete)
        // l3 holds only d3, so it is complete too
        assertTrue(stored.getValue("l3").wasComplete)
    }
}
