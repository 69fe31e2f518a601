package app.feedback.list;

import M5.A_2;

import android.view.View;

import com.ixvidex.handgun.app.feedback.all.AllFeedbacksRecyclerController;
import com.ixvidex.handgun.app.main.MainActivity;
import com.google.android.exoplayer2.w_2;

import ta.m_2;

public final class PlayerClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public PlayerClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // Kind 0 needs a controller target, kind 1 a MainActivity, and other kinds an i_2 item.
        switch (kind) {
            case 0:
                AllFeedbacksRecyclerController.onMedicineChipClick((AllFeedbacksRecyclerController) target, view);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                int i = MainActivity.NO_REQUEST_CODE;
                m_2.e(mainActivity, "this$0");
                // Only when Q returns true; otherwise the click does nothing.
                if (mainActivity.Q()) {
                    mainActivity.x().d();
                }
                return;
            default:
                com.google.android.exoplayer2.ui.d_2.i_2 item = (com.google.android.exoplayer2.ui.d_2.i_2) target;

                com.google.android.exoplayer2.ui.d_2 controlView = item.this$0$;
                w_2 player = controlView.w0;
                // Nothing happens and z stays open unless a player is set and I(29) returns true.
                if (player != null && player.I(29)) {
                    A_2 parameters = controlView.w0.S();

                    controlView.w0.K(parameters.a().b(3).e().a());
                    controlView.z.dismiss();
                    return;
                }
        }
    }
}
