/*
 * Filters the shared event stream down to bookmark-count changes and passes each new count to the
 * activity's bookmarks badge.
 */
package app.main.helpers

import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector as ValueCollector
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.domain.eventbus.EventBus

/**
 * Passes the new bookmark count of each [EventBus.BookmarksCountChangedEvent] to the activity.
 */
internal class BookmarkEventCollector(
    private val activity: MainActivity
) : ValueCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Every value is cast to EventBus.Event, so a value of any other type throws
        // ClassCastException out of emit.
        val event = value as EventBus.Event
        // Events of any other kind are ignored.
        if (event is EventBus.BookmarksCountChangedEvent) {
            AppLogger.log("BookmarksCountChangedEvent: $event")
            activity.updateBookmarksBadge(event.count)
        }
    }
}
