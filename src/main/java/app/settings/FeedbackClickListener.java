package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvidex.handgun.app.feedback.FeedbackActivity;

/**
 * Kind 0 treats target as a Context and starts the feedback screen; any other kind treats target
 * as an ExoPlayer control view helper.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FeedbackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                Context context = (Context) obj;
                Intent intent = new Intent(context, FeedbackActivity.class);
                // Navigation type 0 travels as an int extra; the receiver reads it by this key.
                intent.putExtra("feedback_navigation_type", 0);
                context.startActivity(intent);
                return;
            }
            default: {
                com.google.android.exoplayer2.ui.d_2 controlView =
                        ((com.google.android.exoplayer2.ui.d_2.a_2) obj).this$0$;
                com.google.android.exoplayer2.w_2 player = controlView.w0;
                // Acts only when a player is set and reports command 29 as available; otherwise
                // the click does nothing.
                if (player != null && player.I(29)) {
                    M5.A_2 parameters = controlView.w0.S();
                    com.google.android.exoplayer2.w_2 currentPlayer = controlView.w0;
                    // Builds new parameters from the current ones and applies them to the same
                    // player.
                    currentPlayer.K(parameters.a().b(1).g(1).a());
                    String string = controlView.getResources().getString(2132017376);
                    // The label is written at index 1 before the popup is dismissed.
                    controlView.f.e[1] = string;
                    controlView.z.dismiss();
                }
                return;
            }
        }
    }
}
