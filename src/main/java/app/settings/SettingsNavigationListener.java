/*
 * Click handler that navigates from the settings fragment to one fixed destination id, with no
 * arguments and no navigation options.
 */
package app.settings;

import androidx.navigation.fragment.NavHostFragment;
import android.view.View;

import com.ixvidex.handgun.app.settings.SettingsFragment;

public final class SettingsNavigationListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public SettingsNavigationListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        // The id must be reachable from the current destination, or NavController throws
        // IllegalArgumentException.
        NavHostFragment.findNavController(settingsFragment).navigate(2131362583, null, null);
    }
}
