/*
 * Click handler that casts its stored callback to DetailsActivity and calls openPlayer(true) on
 * it.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.ixvidex.handgun.app.details.DetailsActivity;

public final class DetailsRetryListener2 implements View.OnClickListener {
    public final KeyEvent.Callback target;

    /**
     * The callback must be a DetailsActivity, or a click throws ClassCastException.
     */
    public DetailsRetryListener2(KeyEvent.Callback callback) {
        target = callback;
    }

    @Override
    public final void onClick(View view) {
        DetailsActivity context = (DetailsActivity) target;
        int i = DetailsActivity.NO_FLAGS;
        context.openPlayer(true);
    }
}
