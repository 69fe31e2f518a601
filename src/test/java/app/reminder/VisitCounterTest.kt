/*
 * Counts visits under a preference key and checks how often the callback fires for a bound of 4,
 * with and without firing on the very first visit.
 */
package app.reminder

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VisitCounterTest {
    private val counter = VisitCounter(RuntimeEnvironment.getApplication())

    @Test
    fun firesOnEveryFifthVisitAfterTheFirstWithHoundFour() {
        var fired = 0
        repeat(11) { counter.countVisit("visits", 4, false) { fired++ } }
        // 1st visit stores 0, visits 2-5 count to 4, the 6th resets and fires, likewise the 11th
        assertEquals(2, fired)
    }

    @Test
    fun firesOnFirstVisitWhenAsked() {
        var fired = 0
        // With the first-visit flag set, a single visit already fires once.
        counter.countVisit("first", 4, true) { fired++ }
        assertEquals(1, fired)
    }
}
