/*
 * Reacts to each change of the search text: shows the clear button once text appears, opens search
 * with a background cross-fade when the text passes one character, forwards the query, and leaves
 * search through the back dispatcher when the text is emptied, which runs BackPressCallback's
 * search branch.
 */
package app.main.helpers

import android.view.View
import logging.AppLogger
import app.ui3.show
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.main.MainActivity

internal class SearchTextWatcher(
    private val activity: MainActivity
) : (String) -> Unit {

    override fun invoke(s: String) {
        AppLogger.log("afterTextChanged: $s")
        if (s.isNotEmpty() && activity.binding.searchClear.visibility == View.GONE) {
            activity.binding.searchClear.show()
        }

        when {
            // A single character matches neither branch, so it neither navigates nor updates the
            // query.
            s.length > 1 -> {
                if (!activity.isOnSearchDestination()) {
                    activity.navController.navigate(R.id.searchFragment)
                    activity.crossFadeBackground(R.drawable.bg_main_results, R.drawable.bg_main)
                }
                // Set on every change past one character, for example "ab" and then "abc".
                activity.searchViewModel.query.value = s
            }

            // Empty text leaves that destination (back to the tabs); elsewhere nothing happens.
            s.isEmpty() -> {
                if (activity.isOnSearchDestination()) {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
