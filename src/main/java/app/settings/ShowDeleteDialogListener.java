/*
 * Click handler that shows a confirmation dialog. It shares its title and negative label with the
 * clear-cache dialog but has its own message and positive label, and both its buttons use
 * listeners from the camera package.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import app.dialog.ConfirmDialogBuilder;
import app.feedback.camera.DialogClickListener;
import app.feedback.camera.DismissClickListener;

import com.ixvidex.handgun.app.settings.SettingsFragment;

public final class ShowDeleteDialogListener implements View.OnClickListener {

    public final Context context;
    public final SettingsFragment fragment;

    public ShowDeleteDialogListener(Context context, SettingsFragment settingsFragment) {
        this.context = context;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        SettingsFragment settingsFragment = this.fragment;
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.setTitle(2132017186);
        builder.setMessage(2132017467);
        // The fragment goes to DialogClickListener with kind 1, and that class decides what runs
        // on confirmation. The dismiss listener is also built with kind 1.
        builder.setPositiveButton(2132017468, new DialogClickListener(1, settingsFragment));
        builder.setNegativeButton(2132017433, new DismissClickListener(1));
        builder.build().show();
    }
}
