/*
 * A no-argument function that makes the activity report itself fully drawn.
 */
package app.dispatch2

class FullyDrawnAction(val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.reportFullyDrawn()
    }
}
