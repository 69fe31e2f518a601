/*
 * Click listener that acts on its target activity according to id. With id 0 it launches a
 * DynamicLinkCreator coroutine in the view-model scope of a DetailsActivity. With any other id it
 * opens FeedbackActivity from a GoodJobActivity and forwards the model title and id from that
 * activity's own intent.
 */
package app.listeners;

import kotlinx.coroutines.BuildersKt;

import android.content.Intent;
import android.view.View;

import app.base.BaseLanguageActivity;

import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.feedback.FeedbackActivity;
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final int id;

    public final BaseLanguageActivity target;

    public NavigationClickListener(BaseLanguageActivity target, int id) {
        super();
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch(id) {
            case 0:

                DetailsActivity activity = (DetailsActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                DetailsViewModel viewModel = activity.getViewModel();
                // The coroutine is tied to the view-model scope, so clearing the view model
                // cancels it.
                kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
                DynamicLinkCreator block = new DynamicLinkCreator(viewModel, null);
                // The lambda ignores the coroutine scope it receives and passes only the
                // continuation to the block. The block holds the view model it works on.
                BuildersKt.launch(scope, viewModel.getLaunchContext(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> block.invoke(c));
                return;
            default:

                GoodJobActivity goodJobActivity = (GoodJobActivity) target;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(goodJobActivity, "this$0");

                Intent intent = new Intent(goodJobActivity, FeedbackActivity.class);
                intent.putExtra("feedback_navigation_type", 1);

                Intent sourceIntent = goodJobActivity.getIntent();

                // getStringExtra returns null when a key is absent, so a missing title or id is
                // forwarded as null rather than failing.
                intent.putExtra("model_title", sourceIntent.getStringExtra("model_title"));

                sourceIntent = goodJobActivity.getIntent();
                intent.putExtra("model_id", sourceIntent.getStringExtra("model_id"));


                intent.addFlags(335544320);

                goodJobActivity.startActivity
                       (intent);

        }
    }

}
