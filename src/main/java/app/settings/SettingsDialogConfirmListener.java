package app.settings;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import app.data.firebase.DownloadCacheRepository;
import domain.models.SettingsDomainModel;

import com.ixvidex.handgun.app.settings.SettingsFragment;

/**
 * Positive button of the clear-cache dialog: clears the download records and cached files, then
 * republishes the settings with a fresh cache size.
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
        DownloadCacheRepository storages = viewModel.getRepository();
        storages.clearCache();
        MutableLiveData<SettingsDomainModel> settings = viewModel.getSettings();
        SettingsDomainModel model = settings.getValue();
        // With no current settings value nothing is republished, but the cache stays cleared.
        if (model != null) {
            DownloadCacheRepository counters = viewModel.getRepository();
            long primary = counters.getDrillsCacheSize();
            // The size is the sum of the three folder sizes read after clearing; for example,
            // sizes 2, 3 and 4 give 9.
            long sum = counters.getTasksCacheSize() + primary;
            model.setCacheSize(counters.getFeedbacksCacheSize() + sum);
            settings.setValue(model);
        }
    }
}
