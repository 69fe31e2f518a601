/*
 * Click handler that starts the soft paywall screen through the fragment's activity-result
 * launcher, so the outcome comes back to that launcher's callback.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;
import com.ixvidex.handgun.app.settings.SettingsFragment;

public final class SoftPaywallClickListener implements View.OnClickListener {

    public final Context context;
    public final SettingsFragment fragment;

    public SoftPaywallClickListener(Context context, SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        SettingsFragment settingsFragment = this.fragment;
        // The intent is built from the stored context, not from the clicked view's context.
        Intent intent = new Intent(context, SoftPaywallActivity.class);
        settingsFragment.getPaywallLauncher().launch(intent);
    }
}
