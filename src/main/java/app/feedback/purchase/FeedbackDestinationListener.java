/*
 * Reacts to each navigation destination change in the feedback flow by setting the app-bar title
 * and showing or hiding the back button and title. It also dismisses a lingering snackbar,
 * refreshes the feedback count line and picks the status bar colour. Every change is made on the
 * FeedbackActivity passed in. Its snackbar field carries the error snackbar from one call to the
 * next.
 */
package app.feedback.purchase;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.snackbar.SnackbarType;
import logging.AppLogger;
import app.ui2.CustomSnackbar;
import app.ui3.ViewExtensionsKt;

import com.ixvidex.handgun.app.feedback.FeedbackActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.ixvidex.handgun.R;

public final class FeedbackDestinationListener implements NavController.OnDestinationChangedListener {
    public final FeedbackActivity activity;

    public FeedbackDestinationListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        String string;
        FeedbackActivity activity = this.activity;
        // The list gets a fixed title, gallery and success fill a model title into a format
        // string, and every other destination gets null.
        switch (destination.getId()) {
            case R.id.fragmentList:
                string = activity.getString(R.string.feedback_title_list);
                break;
            case R.id.fragmentGallery:
                Object[] objArr = new Object[1];
                objArr[0] = bundle != null ? bundle.getString("model_title") : null;
                // The model title comes from the navigation arguments when they hold one,
                // otherwise from the activity's launching intent. With a null bundle the intent is
                // used directly.
                objArr[0] = objArr[0] != null ? bundle.getString("model_title") : activity.getIntent().getStringExtra("model_title");
                string = activity.getString(R.string.feedback_title_model, objArr);
                break;
            case R.id.fragmentSuccess:
                Object[] objArr2 = new Object[1];
                objArr2[0] = bundle != null ? bundle.getString("model_title") : null;
                objArr2[0] = objArr2[0] != null ? bundle.getString("model_title") : activity.getIntent().getStringExtra("model_title");
                string = activity.getString(R.string.feedback_title_model, objArr2);
                break;
            default:
                string = null;
                break;
        }
        // Destination R.id.fragmentDetails keeps the previous title and also skips both count branches
        // below, so it leaves the count views as they were.
        if (destination.getId() != R.id.fragmentDetails) {
            // A null title clears the text on destinations that have no title of their own.
            activity.getBinding().appBarTitle.setText(string);
        }
        int i2 = destination.getId();
        // The camera and offer screens run without a back button or title, and all other
        // destinations show both.
        if (i2 == R.id.fragmentCamera || i2 == R.id.fragmentOffer) {
            AppCompatImageView btnBack = activity.getBinding().btnBack;
            ViewExtensionsKt.hide(btnBack);
            TextView appBarTitle = activity.getBinding().appBarTitle;
            ViewExtensionsKt.hide(appBarTitle);
        } else {
            AppCompatImageView btnBack2 = activity.getBinding().btnBack;
            ViewExtensionsKt.show(btnBack2);
            TextView appBarTitle2 = activity.getBinding().appBarTitle;
            ViewExtensionsKt.show(appBarTitle2);
        }
        // A snackbar still showing from the previous destination is dismissed.
        BaseTransientBottomBar<?> baseTransientBottomBar = activity.snackbar;
        // The snackbar is dismissed only while the manager still reports it as shown or queued.
        if (baseTransientBottomBar != null && baseTransientBottomBar.isShownOrQueued()) {
            baseTransientBottomBar.dismiss();
        }
        int i3 = destination.getId();
        if (i3 == R.id.fragmentList || i3 == R.id.fragmentSuccess) {
            // With a count such as 12 the label uses "12" and the progress view is left as it is.
            // With no count yet the label uses an empty string and the spinner is shown.
            Integer count = activity.getViewModel().feedbackCount.getValue();
            String valueOf;
            if (count != null) {
                valueOf = String.valueOf(count);
            } else {
                valueOf = "";
            }
            // highlightCount receives both the full label and the bare count text.
            String string2 = activity.getString(R.string.feedback_count_format, valueOf);
            activity.highlightCount(string2, valueOf);
            if (valueOf.length() == 0) {
                CircularProgressIndicator progress = activity.getBinding().progress;
                ViewExtensionsKt.show(progress);
            }
            TextView feedbacksCount = activity.getBinding().feedbacksCount;
            ViewExtensionsKt.show(feedbacksCount);
            // When online, a fresh count is requested from the view model. When offline, the
            // spinner is hidden and the count reads "n/a".
            if (activity.getViewModel().getSettings().getLocalRepository().isOnline()) {
                FeedbackViewModel viewModel = activity.getViewModel();
                AppLogger.log("getFeedbacksCount: ");
                viewModel.fetchFeedbacksCount();
            } else {
                CircularProgressIndicator progress2 = activity.getBinding().progress;
                ViewExtensionsKt.hide(progress2);
                String string3 = activity.getString(R.string.feedback_count_format, "n/a");
                activity.highlightCount(string3, "n/a");
                // Only the list screen shows the no-connection error. It is stored in
                // activity.snackbar so the next destination change can dismiss it.
                if (destination.getId() == R.id.fragmentList) {
                    ConstraintLayout root = activity.getBinding().getRoot();
                    String string4 = activity.getString(R.string.error_no_connection);
                    CustomSnackbar make = CustomSnackbar.SnackbarFactory.make(root, string4, SnackbarType.ERROR, null);
                    make.show();
                    activity.snackbar = make;
                }
            }
        } else if (i3 != R.id.fragmentDetails) {
            AppLogger.log("onCreate: hide feedbacksCount");
            TextView feedbacksCount2 = activity.getBinding().feedbacksCount;
            ViewExtensionsKt.hide(feedbacksCount2);
            CircularProgressIndicator progress3 = activity.getBinding().progress;
            ViewExtensionsKt.hide(progress3);
        }
        // Destination R.id.fragmentCamera gets its own status bar colour, and every other destination
        // resets to the default.
        if (destination.getId() == R.id.fragmentCamera) {
            activity.getWindow().setStatusBarColor(activity.getColor(R.color.feedback_status_bar_camera));
        } else {
            activity.getWindow().setStatusBarColor(activity.getColor(R.color.feedback_status_bar_default));
        }
        // Logs the chosen title, which may be null, together with the destination id.
        AppLogger.log("onCreate: title " + string + " dest.id " + destination.getId());
    }
}
