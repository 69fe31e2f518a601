/*
 * Mirrors every navigation destination change onto the bottom navigation by checking the menu item
 * whose id equals the destination id.
 */
package main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.ixvidex.handgun.app.main.MainActivity
import logging.AppLogger

/**
 * Keeps the bottom navigation's checked tab on the destination shown (back included).
 */
class NavigationListener(
    private val activity: MainActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        AppLogger.log("onDestinationChanged: ${destination.label ?: destination.id}")
        // A destination without a matching menu item yields null, so the checked tab stays as it
        // was.
        activity.binding.navView.menu.findItem(destination.id)?.isChecked = true
    }
}
