/*
 * Hosts the settings navigation graph, together with a back button and the container used for
 * snackbars. onCreate sets the bound layout, wires the back button and registers a listener for
 * destination changes. If the graph starts or is restored on the languages screen, onCreate
 * navigates up from it. onResume reports a screen view each time the activity comes back to the
 * foreground.
 */
package com.ixvidex.handgun.app.settings

import android.os.Bundle
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.ActivitySettingsBinding
import logging.AppLogger
import app.settings.NavDestinationTitleListener
import app.settings.SettingsActivityBase
import app.settings.SettingsActivityClickListener
import app.telemetry.EventLogger

class SettingsActivity : SettingsActivityBase() {

    /**
     * The layout is inflated on first access with no locking. The same root serves as both the
     * content view and the snackbar container.
     */
    val binding: ActivitySettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySettingsBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun getSnackbarContainer(): ViewGroup = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before the nav host fragment is looked up inside it.
        setContentView(binding.root)

        AppLogger.bridge.log("onCreate: ")

        binding.backButton.setOnClickListener(SettingsActivityClickListener(this))

        val navController =
            (supportFragmentManager.findFragmentById(R.id.settings_nav_host_fragment) as NavHostFragment).navController

        navController.addOnDestinationChangedListener(NavDestinationTitleListener(this))

        // leave the languages screen if it is the current destination
        if (navController.currentDestination?.id == R.id.languagesFragment) {
            // This avoids showing the languages screen without going through the normal navigation
            // to it.
            navController.navigateUp()
        }

    }

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("SettingsActivity", "SettingsScene", null)
    }
}
