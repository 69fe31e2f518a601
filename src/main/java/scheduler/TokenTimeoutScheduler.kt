/*
 * Sets a 90-minute timeout for each token and lets it be cancelled. scheduleTimeout stores a
 * TimeoutRunnable under the token and passes it to the scheduler's a method with the delay. cancel
 * removes the token's runnable and passes it to the scheduler's b method. The map is guarded by
 * lock, but the scheduler calls run outside it.
 */
package scheduler

import app.bridge.TimeoutRunnable
import J1.w_2
import K1.K_2
import K1.L_2
import K1.d_2
import K1.y_2
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TokenTimeoutScheduler(
    runnableScheduler: d_2,
    timeoutCallback: L_2
) {
    private val runnableScheduler: w_2 = runnableScheduler
    val timeoutCallback: K_2 = timeoutCallback
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    private val lock = Any()
    private val tokenRunnables = LinkedHashMap<y_2, Runnable>()

    fun cancel(token: y_2) {
        val timeoutRunnable: Runnable?
        synchronized(lock) { timeoutRunnable = tokenRunnables.remove(token) }
        timeoutRunnable?.let { runnableScheduler.b(it) }
    }

    fun scheduleTimeout(token: y_2) {
        val timeoutRunnable = TimeoutRunnable(
            1,
            this,
            token
        )
        // Scheduling the same token twice replaces the stored runnable, so cancel only reaches the
        // latest one.
        synchronized(lock) { tokenRunnables.put(token, timeoutRunnable) }
        runnableScheduler.a(timeoutRunnable, timeoutMillis)
    }
}
