package app.settings;

import android.content.DialogInterface;

import domain.models.SettingsDomainModel;
import app.storage.CountersStorage;
import app.storage.RecordsStorage;

import com.ixvidex.handgun.app.settings.SettingsFragment;

/**
 * Positive button of the reset dialog: clears both storages, then republishes the settings with a
 * fresh total.
 */
public final class SettingsDialogConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsDialogConfirmListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment settingsFragment = this.fragment;
        // Dismissed first, so the dialog closes before any storage work runs.
        dialogInterface.dismiss();
        SettingsViewModel viewModel = settingsFragment.getViewModel();
        u1.i_2 storages = viewModel.resetStorages;
        ((RecordsStorage) storages.b).clear();
        ((CountersStorage) storages.a).clear();
        f1.y_2<SettingsDomainModel> settings = viewModel.settings;
        SettingsDomainModel model = settings.d();
        // With no current settings value nothing is republished, but the storages stay cleared.
        if (model != null) {
            CountersStorage counters = viewModel.countersSource.storage;
            long primary = counters.primaryCount();
            // Total is the sum of the three counts read after clearing; for example, counts 2, 3
            // and 4 give 9.
            long sum = counters.secondaryCount() + primary;
            model.total = counters.extraCount() + sum;
            settings.j(model);
        }
    }
}
