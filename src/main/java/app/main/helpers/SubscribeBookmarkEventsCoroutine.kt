package app.main.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixvidex.handgun.app.main.MainActivity

/**
 * Collects bookmark events via [collectBookmarkEventsCoroutine] while the activity is at least CREATED.
 */
suspend fun subscribeBookmarkEventsCoroutine(activity: MainActivity) {
    // Collection is cancelled below CREATED and restarted on return; this suspends until the
    // activity is destroyed.
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectBookmarkEventsCoroutine(activity)
    }
}
