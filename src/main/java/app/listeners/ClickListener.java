/*
 * Click listener that acts on its target according to id. With id 0 it flips a PlaybackControls
 * controller between shown and hidden. With any other id it clears the text of the target's
 * EditText field i and then calls q.
 */
package app.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public final class ClickListener implements View.OnClickListener {

    public final int id;

    public final Object target;

    public ClickListener(Object target, int id) {
        super();
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch(this.id) {
            case 0:
                PlaybackControls controls = (PlaybackControls) this.target;
                ta.m_2.e(controls, "this$0");
                fb.a_2.a.a("initPlayer: onClick!");
                // Passing the negation of controllerShown means each click reverses the current
                // visibility.
                PlaybackControls.showController(controls, !controls.controllerShown, 6);
                return;
            default:
                com.google.android.material.textfield.g_2 clearTextDelegate =
                        (com.google.android.material.textfield.g_2) this.target;
                EditText editText = clearTextDelegate.i;
                // When the field is null, neither the clear nor q runs. An Editable of null still
                // lets q run.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                }
        }
    }
}
