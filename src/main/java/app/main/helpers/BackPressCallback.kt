package app.main.helpers

import androidx.activity.OnBackPressedCallback as BackCallback
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.main.MainActivity
import logging.AppLogger

internal class BackPressCallback(
    private val activity: MainActivity
) : (BackCallback) -> Unit {

    /**
     * Branch order matters: the home check wins over the scanner check.
     */
    override fun invoke(addCallback: BackCallback) {
        when {
            // Leave the current destination, reset the search and restore the background.
            activity.isOnSearchDestination() -> {
                activity.navController.popBackStack()
                // Focus is dropped unless a search restore is pending; the flag is cleared next.
                activity.resetSearch(stopSearchES = !activity.pendingSearchRestore)
                activity.pendingSearchRestore = false
                activity.crossFadeBackground(R.drawable.bg_main, R.drawable.bg_main_results)
            }

            // Back on the scanner closes the activity instead of going home.
            activity.navController.currentDestination?.id == R.id.scannerFragment -> {
                activity.finish()
            }

            // Any other destination: switch the bottom navigation to home.
            else -> {
                AppLogger.log("onBackPressed: navigate to HOME")
                // Selecting the home tab lets the bottom navigation handle the navigation.
                activity.binding.navView.selectedItemId = R.id.homeFragment
            }
        }
    }
}
