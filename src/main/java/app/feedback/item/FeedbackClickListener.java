/*
 * Handles a click in one of two ways, chosen by eventType. With event 0, the target is an
 * ItemFeedbacksFragment: if the repository checker is unavailable, an error snackbar is shown.
 * Otherwise the view model's selection is read: true navigates to prompt_personal_fragment, false
 * navigates to photo_options_fragment, and both carry the model id and title in a Bundle. A null
 * selection shows an attention snackbar instead. Any other event value treats the target as a
 * VideoPlayerController and calls onPrevious on its completion callback.
 */
package app.feedback.item;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import logging.AppLogger;
import navigation.NavigationHelper;
import app.player.PlayerControlListener;
import app.player.VideoPlayerController;
import app.ui2.CustomSnackbar;
import style.SnackbarStyle;

import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.feedback.item.ItemFeedbacksFragment;

// Shared click listener; eventType selects which kind of target handles the click.
public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * 0 pairs with an ItemFeedbacksFragment target, and every other value pairs with a
     * VideoPlayerController target; a mismatched pair fails with ClassCastException at the cast in
     * onClick.
     */
    public final int eventType;
    public final Object target;

    public FeedbackClickListener(Object obj, int i) {
        this.eventType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.eventType;
        Object obj = this.target;
        switch (i) {
            case 0:
                ItemFeedbacksFragment fragment = (ItemFeedbacksFragment)obj;
                ItemFeedbacksViewModel fragmentViewModel = fragment.getViewModel();
                // Returning here when unavailable means no logging, analytics or navigation
                // happens, and the selection is never read.
                if (!fragmentViewModel.repository.checker.isAvailable()) {
                    CustomSnackbar.SnackbarFactory.make(fragment.getBinding().root, fragment.z0(2132017588), SnackbarStyle.ERROR, fragment.getBinding().container, null, null).show();
                    return;
                }
                Boolean d = fragment.getViewModel().selection.getValue();
                // A non-null selection always navigates and returns, so only a null selection
                // reaches the attention snackbar below.
                if (d != null) {
                    boolean booleanValue = d.booleanValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("model_id", fragment.getViewModel().modelId);
                    bundle.putString("model_title", fragment.getViewModel().modelTitle);
                    AppLogger.logger.log("onFeedbackClick: modelId=" + fragment.getViewModel().modelId + " modelTitle=" + fragment.getViewModel().modelTitle);
                    // The analytics event gets a fresh empty Bundle, not the one holding the model
                    // id and title.
                    Analytics.getInstance().logEvent(new Bundle(), "get_feedback_from_list");
                    if (booleanValue) {
                        NavigationHelper.findController(fragment).navigate(R.id.prompt_personal_fragment, bundle, null);
                        return;
                    } else {
                        NavigationHelper.findController(fragment).navigate(R.id.photo_options_fragment, bundle, null);
                        return;
                    }
                }
                CustomSnackbar.SnackbarFactory.make(fragment.getBinding().root, fragment.z0(2132017679), SnackbarStyle.ATTENTION, fragment.getBinding().container, null, null).show();
                break;
            default:
                VideoPlayerController videoPlayerController = (VideoPlayerController)obj;
                // When no completion callback is set, the click does nothing.
                PlayerControlListener playerControlListener = videoPlayerController.completionCallback;
                if (playerControlListener != null) {
                    playerControlListener.onPrevious();
                }
                break;
        }
    }
}
