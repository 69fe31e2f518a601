/*
 * Click handler where action 0 makes the DetailsActivity target start its download, as in
 * ActionClickListener, and any other value closes the GoodJobActivity target with result code 106.
 */
package app.listeners;

import android.view.View;

import app.base.BaseLanguageActivity;

import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity;

public final class ResultClickListener implements View.OnClickListener {
    public final BaseLanguageActivity target;
    public final int action;

    public ResultClickListener(BaseLanguageActivity target, int action) {
        this.action = action;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DetailsActivity context = (DetailsActivity) target;
                int i = DetailsActivity.NO_FLAGS;
                context.startDownload();
                return;
            default:
                GoodJobActivity context1 = (GoodJobActivity) target;
                int i1 = GoodJobActivity.VISIBLE;
                // The result is set before finishing so that it reaches the activity that launched
                // this one, and finishAfterTransition lets any exit transition play first.
                context1.setResult(106);
                context1.finishAfterTransition();
                return;
        }

    }
}
