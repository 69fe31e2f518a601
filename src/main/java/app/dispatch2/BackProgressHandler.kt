/*
 * Forwards a back-progress event to one callback: the one stored in dispatcher.d_4 if set,
 * otherwise the last enabled entry of dispatcher.c; with neither, the event is dropped.
 */
package app.dispatch2

class BackProgressHandler(
    val dispatcher: OnBackPressedDispatcher
) : Function1<BackEventCompat, Unit> {
    override fun invoke(backEvent: BackEventCompat) {

        val callback =
            dispatcher.d_4 ?:
            dispatcher.c.listIterator(dispatcher.c.size).let {
                var foundCallback: BackCallback? = null
                while (it.hasPrevious()) {
                    val obj = it.previous()
                    if (obj.enabled) {
                        foundCallback = obj
                        break
                    }
                }
                foundCallback
            }

        callback?.onBackProgressed(backEvent)
    }
}
