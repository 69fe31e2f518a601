/*
 * Click handler that builds and shows the clear-cache confirmation dialog. Its positive button
 * runs SettingsDialogConfirmListener for the stored fragment, and its negative button only
 * dismisses.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmDialogBuilder;

import com.ixvidex.handgun.app.settings.SettingsFragment;

public final class ShowConfirmDialogListener implements View.OnClickListener {

    public final Context context;
    public final SettingsFragment fragment;

    public ShowConfirmDialogListener(Context context, SettingsFragment settingsFragment) {
        this.context = context;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        SettingsFragment settingsFragment = this.fragment;
        // Each click builds a new dialog from the stored context, not from the clicked view's
        // context.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.setTitle(2132017186);
        builder.setMessage(2132017238);
        builder.setPositiveButton(2132017237, new SettingsDialogConfirmListener(settingsFragment));
        builder.setNegativeButton(2132017433, new SettingsDismissListener());
        builder.build().show();
    }
}
