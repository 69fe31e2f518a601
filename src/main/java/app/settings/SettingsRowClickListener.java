/*
 * Builds arguments for the toLanguages action from the settings view model's current value, then
 * navigates from the settings fragment with them. The kind given at construction picks the
 * behaviour.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.ixvidex.handgun.R;

import domain.models.SettingsDomainModel;
import app.language.Language;

import com.ixvidex.handgun.app.settings.SettingsFragment;

/**
 * Kind 0 treats target as a SettingsFragment and navigates with the current language code.
 */
public final class SettingsRowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SettingsRowClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                // Here the target must be a SettingsFragment, or the cast throws a
                // ClassCastException.
                SettingsFragment fragment = (SettingsFragment) obj;
                Bundle bundle = new Bundle();
                SettingsDomainModel settings = fragment.getViewModel().getSettings().getValue();
                Language language;
                String code;
                // If there is no settings value or its language is null, the key is still written
                // with a null value, so the next screen gets null under "language".
                if (settings != null && (language = settings.getLanguage()) != null) {
                    code = language.getCode();
                } else {
                    code = null;
                }
                bundle.putString("language", code);
                // A fresh bundle is built on each click, so no state carries over between taps.
                NavHostFragment.findNavController(fragment).navigate(R.id.toLanguages, bundle, null);
                return;
            }
            default:
                // No caller here builds another kind.
                return;
        }
    }
}
