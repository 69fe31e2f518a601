/*
 * Picks the last enabled entry of dispatcher.c, stores it in dispatcher.d_4 and calls its
 * onBackStarted, so later progress events reach the same callback.
 */
package app.dispatch2

class BackStartedHandler(
    val dispatcher: OnBackPressedDispatcher
) : Function1<BackEventCompat, Unit> {
    override fun invoke(backEvent: BackEventCompat) {

        val callback =
            dispatcher.c.listIterator(dispatcher.c.size)
        var target: BackCallback? = null
        while (callback.hasPrevious()) {
            val next = callback.previous()
            if (next.enabled) {
                target = next
                break
            }
        }

        // dispatcher.c() runs while d_4 still holds the earlier callback, before it is
        // overwritten.
        dispatcher.d_4?.also {
            dispatcher.c()
        }
        // With no enabled callback d_4 becomes null, so onBackStarted is skipped and progress
        // falls back to scanning.
        dispatcher.d_4 = target
        dispatcher.d_4?.onBackStarted(backEvent)
    }
}
