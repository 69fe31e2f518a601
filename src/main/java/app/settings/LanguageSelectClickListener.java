/*
 * One listener class serves both buttons of the language picker. For kind 0 it maps the checked
 * radio button to a Language, then writes the language code into the fragment's arguments, sets
 * the language on the view model's store and publishes a LanguageChangedEvent on the shared
 * EventBus, in that order.
 */
package app.settings;

import android.app.Dialog;
import android.os.BaseBundle;
import android.view.View;

import app.language.Language;

import com.ixvidex.handgun.app.settings.LanguagesFragment;
import com.ixvidex.handgun.domain.eventbus.EventBus;

/**
 * Shared listener: kind 0 treats target as a LanguagesFragment and applies its checked language;
 * any other kind cancels target as a Dialog.
 */
public final class LanguageSelectClickListener implements View.OnClickListener {

    public final View.OnCreateContextMenuListener target;
    public final int kind;

    public LanguageSelectClickListener(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.target;
        switch (kind) {
            case 0: {
                LanguagesFragment fragment = (LanguagesFragment) onCreateContextMenuListener;
                Language language;
                // Each of the six known button ids maps to exactly one Language. Any other id,
                // including -1 when no button is checked, leaves language null.
                switch (fragment.getBinding().languageGroup.getCheckedRadioButtonId()) {
                    case 2131362520:
                        language = Language.English;
                        break;
                    case 2131362521:
                        language = Language.Spanish;
                        break;
                    case 2131362522:
                        language = Language.Poland;
                        break;
                    case 2131362523:
                        language = Language.Portuguese;
                        break;
                    case 2131362524:
                        language = Language.Russian;
                        break;
                    case 2131362525:
                        language = Language.Ukraine;
                        break;
                    default:
                        language = null;
                        break;
                }
                // With no recognised selection nothing is written, stored or published, and the
                // click simply returns.
                if (language != null) {
                    BaseBundle arguments = fragment.getArguments();
                    // The fragment may have no arguments bundle; the store update and the event
                    // still happen then.
                    if (arguments != null) {
                        arguments.putString("language", language.getCode());
                    }
                    fragment.getViewModel().getStore().setLanguage(language);
                    EventBus.INSTANCE.produceEvent(new EventBus.LanguageChangedEvent(language));
                }
                return;
            }
            default:
                ((Dialog) onCreateContextMenuListener).cancel();
                return;
        }
    }
}
