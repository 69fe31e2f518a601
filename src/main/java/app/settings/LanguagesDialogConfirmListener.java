/*
 * Dialog button handler that closes the dialog and then moves the languages fragment's navigation
 * one level up.
 */
package app.settings;

import androidx.navigation.fragment.NavHostFragment;
import android.content.DialogInterface;

import com.ixvidex.handgun.app.settings.LanguagesFragment;

public final class LanguagesDialogConfirmListener implements DialogInterface.OnClickListener {
    public final LanguagesFragment fragment;

    public LanguagesDialogConfirmListener(LanguagesFragment languagesFragment) {
        this.fragment = languagesFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        LanguagesFragment languagesFragment = this.fragment;
        // Dismissal comes before navigateUp, so the dialog is closed before the fragment's
        // destination is left.
        dialogInterface.dismiss();
        NavHostFragment.findNavController(languagesFragment).navigateUp();
    }
}
