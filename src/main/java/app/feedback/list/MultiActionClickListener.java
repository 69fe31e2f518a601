package app.feedback.list;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.ixvidex.handgun.app.feedback.all.AllFeedbacksRecyclerController;
import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.settings.SettingsActivity;
import com.google.android.material.textfield.w_2;

import java.util.Objects;

import ta.m_2;

public final class MultiActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // The kind sets the target's type: 0 a controller, 1 a MainActivity, 2 the f_2 adapter,
        // and any other kind the w_2 delegate. A mismatch throws at the cast.
        switch (kind) {
            case 0:
                AllFeedbacksRecyclerController.onCarbineChipClick((AllFeedbacksRecyclerController) target, view);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                int i = MainActivity.NO_REQUEST_CODE;
                m_2.e(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
            case 2:
                com.google.android.exoplayer2.ui.d_2.f_2 adapter = (com.google.android.exoplayer2.ui.d_2.f_2) target;
                int ignored = com.google.android.exoplayer2.ui.d_2.f_2.y;
                int position = adapter.c();
                com.google.android.exoplayer2.ui.d_2 controlView = adapter.this$0;
                View anchorView = controlView.O;
                // Positions 0 and 1 show different views anchored at O, and any other position
                // dismisses z. requireNonNull throws before e if the anchor is null.
                if (position == 0) {
                    Objects.requireNonNull(anchorView);
                    controlView.e(controlView.v, anchorView);
                    return;
                } else if (position == 1) {
                    Objects.requireNonNull(anchorView);
                    controlView.e(controlView.x, anchorView);
                    return;
                } else {
                    controlView.z.dismiss();
                    return;
                }
            default:
                w_2 delegate = (w_2) target;
                TextView textView = delegate.f;
                // With no text view, the click does nothing.
                if (textView != null) {
                    // The selection end is read before the transformation changes, since that
                    // change can move the caret. -1 means there is no selection, so nothing is
                    // restored then.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = delegate.f;
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        delegate.f.setTransformationMethod(null);
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.q();
                }
        }
    }
}
