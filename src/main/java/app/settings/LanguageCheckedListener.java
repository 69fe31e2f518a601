/*
 * Enables the languages screen's confirm button only while the checked radio button differs from
 * the fragment's stored selection.
 */
package app.settings;

import android.view.View;
import android.widget.RadioGroup;

import com.ixvidex.handgun.app.settings.LanguagesFragment;

public final class LanguageCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final LanguagesFragment fragment;

    public LanguageCheckedListener(LanguagesFragment languagesFragment) {
        this.fragment = languagesFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        LanguagesFragment languagesFragment = this.fragment;
        View applyButton = languagesFragment.getBinding().confirmButton;
        // A null stored id enables the button for any check. For example, with a stored id of 5,
        // checking 5 disables it and checking 6 enables it.
        Integer initialCheckedId = languagesFragment.getSelectedButtonId();
        // Only allow applying when the selection differs from the initial one.
        applyButton.setEnabled(initialCheckedId == null || initialCheckedId.intValue() != checkedId);
    }
}
