package bottomnav

import android.view.MenuItem
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.main.MainActivity
import logging.AppLogger

/**
 * Switches the main screen's tabs: the selected menu item names the tab destination.
 */
class ItemSelectedListener(
    private val activity: MainActivity
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        AppLogger.log("onNavigationItemSelected: ${item.title}")
        // One copy of each tab on the stack, above home.
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.homeFragment, false)
            .build()
        activity.navController.navigate(item.itemId, null, options)
        return true
    }
}
