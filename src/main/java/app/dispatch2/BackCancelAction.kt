/*
 * Wraps the dispatcher as a no-argument function that calls its d method.
 */
package app.dispatch2

class BackCancelAction(val dispatcher: OnBackPressedDispatcher) : () -> Unit {
    override fun invoke() = dispatcher.d()
}
