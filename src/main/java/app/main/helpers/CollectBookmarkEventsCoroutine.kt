/*
 * Collects the shared event bus, handing every event to a new collector bound to the activity.
 */
package app.main.helpers

import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.domain.eventbus.EventBus

/**
 * Collects [EventBus] events with a [BookmarkEventCollector].
 */
suspend fun collectBookmarkEventsCoroutine(activity: MainActivity) {
    // Suspends while the flow keeps emitting; the caller's repeatOnLifecycle block cancels it.
    EventBus.events.collect(
        BookmarkEventCollector(activity)
    )
}
