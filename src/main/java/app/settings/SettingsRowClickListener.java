package app.settings;

import android.os.Bundle;
import android.view.View;

import domain.models.SettingsDomainModel;
import app.language.Language;

import com.ixvidex.handgun.app.settings.SettingsFragment;

/**
 * Kind 0 treats target as a SettingsFragment and navigates with the current language code; any
 * other kind passes target to an ExoPlayer control view helper.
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
                SettingsFragment fragment = (SettingsFragment) obj;
                Bundle bundle = new Bundle();
                SettingsDomainModel settings = fragment.getViewModel().settings.d();
                Language language;
                String code;
                // Missing settings or a missing language both store a null code, so the "language"
                // key is always present in the bundle.
                if (settings != null && (language = settings.language) != null) {
                    code = language.code;
                } else {
                    code = null;
                }
                bundle.putString("language", code);
                D7.p_2.a(fragment).n(2131362584, bundle, null);
                return;
            }
            default:
                com.google.android.exoplayer2.ui.d_2.a((com.google.android.exoplayer2.ui.d_2) obj);
                return;
        }
    }
}
